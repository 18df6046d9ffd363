/*
 * Orders screen Points by ascending x, so findMinPoint takes the leftmost.
 */
package com.jaldavan.car

import android.graphics.Point

internal object PointMinXComparator : Comparator<Point> {
    override fun compare(o1: Point, o2: Point): Int {
        return o1.x.compareTo(o2.x)
    }
}
