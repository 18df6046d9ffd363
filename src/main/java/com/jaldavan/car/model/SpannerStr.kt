/*
 * Pairs Content text with a list of Style2 ranges; the unannotated ViolationTypeId is read under
 * its own field name.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SpannerStr (@SerializedName("Content") var content : String, @SerializedName("Styles") val styles : MutableList<Style2>, val ViolationTypeId:Int) : Serializable{
}
