/*
 * Orders screen Points by ascending y, so findMinPoint takes the topmost.
 */
package com.jaldavan.car

import android.graphics.Point

internal object PointMinYComparator : Comparator<Point> {
    override fun compare(o1: Point, o2: Point): Int {
        return o1.y.compareTo(o2.y)
    }
}
