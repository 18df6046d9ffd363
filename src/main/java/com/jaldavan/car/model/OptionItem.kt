package com.jaldavan.car.model

/**
 * 选项item
 */
class OptionItem(
        var title: String?,
        var subtitle: String?,
        var isSelected: Boolean
)
