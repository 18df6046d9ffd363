/*
 * Holds one selectable reason, made of an id and its text.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CarReasonItemModel(
    @SerializedName("Id") val id: Int,
    @SerializedName("Text") val text: String
) : Serializable {
    /**
     * Marked transient, so Java and Gson serialization skip isChecked.
     */
    @Transient
    var isChecked = false
}
