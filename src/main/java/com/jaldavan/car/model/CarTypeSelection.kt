/*
 * Holds a list of car-use types with one shared enabled flag and an optional date, and answers
 * queries about which type is selected.
 */
package com.jaldavan.car.model

import java.util.Date

class CarTypeSelection(
        val useCarTypeList: List<UseCarType>,
        var isEnabled: Boolean = true,
        var date: Date? = null
) {

    /**
     * 是否选择了特殊用车
     */
    fun hasSelectedSpecialType(): Boolean {
        // Always false while isEnabled is false.
        return useCarTypeList.any { it.type == UseCarType.TYPE_SPECIAL && isEnabled && it.isSelected }
    }

    /**
     * 选中的类型，-1未选中
     */
    fun findSelectedIndex(): Int {
        // Returns the type code of the first selected entry, e.g. 2 for TYPE_SPECIAL, not its
        // position; isEnabled is ignored here.
        return useCarTypeList.find { it.isSelected }?.type ?: -1
    }
}
