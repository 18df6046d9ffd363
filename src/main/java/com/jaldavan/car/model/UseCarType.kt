/*
 * Selectable car-use entry whose type takes one of the codes below.
 */
package com.jaldavan.car.model

class UseCarType(
        val text: String,
        val type: Int,
        var isSelected: Boolean
) {
    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_SPECIAL = 2
        const val TYPE_OTHER = 3
    }
}
