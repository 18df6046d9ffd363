/*
 * List of PoiSearchModel entries whose overrides each just call the ArrayList version, so it
 * behaves exactly as a plain ArrayList under its own named type.
 */
package com.jaldavan.car.bean

import com.jaldavan.car.model.PoiSearchModel

class CarHistoryAddress : ArrayList<PoiSearchModel>(){

    /**
     * Matching here, in indexOf and in remove uses PoiSearchModel.equals.
     */
    override fun contains(element: PoiSearchModel): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: PoiSearchModel): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: PoiSearchModel): Int {
        return super.lastIndexOf(element)
    }

    /**
     * An index outside 0 until size throws IndexOutOfBoundsException.
     */
    override fun removeAt(i: Int): PoiSearchModel {

        return super.removeAt(i)
    }

    /**
     * Removes only the first equal entry and returns false when none matches.
     */
    override fun remove(element: PoiSearchModel): Boolean {
        return super.remove(element)
    }
}
