/*
 * Gson-mapped selectable reason made of an order number and its text.
 */
package com.jaldavan.train.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ViolationReason(@SerializedName("OrderNum") val orderNum: Int, @SerializedName("ViolatReason") val violatReason: String) : Serializable{
    /**
     * These are set locally rather than from JSON keys, and data-class equals and copy leave them
     * out.
     */
    var isCheck : Boolean = false
    var inputCustomReason : String? = null
}
