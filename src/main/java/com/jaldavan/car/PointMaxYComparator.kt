/*
 * Orders screen Points by ascending y, so findMaxPoint takes the lowest.
 */
package com.jaldavan.car

import android.graphics.Point

internal object PointMaxYComparator : Comparator<Point> {
    override fun compare(o1: Point, o2: Point): Int {
        return o1.y.compareTo(o2.y)
    }
}
