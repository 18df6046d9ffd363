/*
 * Mutable width and height, converted from dp by GradientDrawable.size.
 */
package com.daldavel.commonlib.ext

data class Size(
    var width: Int = 0,
    var height: Int = 0
)
