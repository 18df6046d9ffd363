/*
 * Nests two serializable types: a titled standard holding a list of policy items.
 */
package com.jaldavan.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Elem {
    data class ElmStandard(
            val Items: List<Item>,
            val Title: String
    ) : Serializable

    /**
     * Gson reads the capitalised JSON keys into lower-camel properties.
     */
    data class Item(
            @SerializedName("PolicyDetail") val policyDetail: String,
            @SerializedName("PolicyType") val policyType: String
    ) : Serializable
}
