/*
 * A serializable list of StandardItem entries; each override below only forwards to ArrayList, so
 * lookups and removals match items by data-class equality of content, title and titleStyles.
 */
package com.jaldavan.info

import java.io.Serializable

class Standard :ArrayList<StandardItem>(), Serializable{
    override fun contains(element: StandardItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: StandardItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: StandardItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: StandardItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): StandardItem {
        return super.removeAt(index)
    }

}
