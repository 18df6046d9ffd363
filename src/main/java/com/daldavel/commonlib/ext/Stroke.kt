/*
 * Mutable data holder for a stroke's width, color string and dash pattern.
 */
package com.daldavel.commonlib.ext

data class Stroke(var width: Float = 0f, var color: String = "#000000", var dashWidth: Float = 0f, var dashGap: Float = 0f) {
}
