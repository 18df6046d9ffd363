package com.jaldavan.car.model

import java.io.Serializable

data class CarReasonItemModel(
    val Id: Int,
    val Text: String
) : Serializable {
    /**
     * Not serialized and outside equals/hashCode/copy, so restored objects read false.
     */
    @Transient
    var isChecked = false
}
