/*
 * List of HistoryCity entries whose overrides each just call the ArrayList version, so it behaves
 * as a plain ArrayList.
 */
package com.jaldavan.car.bean

class HisToryCityS : ArrayList<HistoryCity>(){
    /**
     * Matching here and in indexOf uses HistoryCity.equals.
     */
    override fun contains(element: HistoryCity): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: HistoryCity): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: HistoryCity): Int {
        return super.lastIndexOf(element)
    }

    /**
     * An out-of-range index throws IndexOutOfBoundsException.
     */
    override fun removeAt(i: Int): HistoryCity {

        return super.removeAt(i)
    }

    /**
     * Removes only the first equal entry; false when none matches.
     */
    override fun remove(element: HistoryCity): Boolean {
        return super.remove(element)
    }
}
