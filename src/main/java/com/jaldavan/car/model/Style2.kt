/*
 * Same Begin, Color and End fields as Style, without Length; SpannerStr keeps a list of these.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Style2 (@SerializedName("Begin") val begin : Int, @SerializedName("Color") val color : String, @SerializedName("End") val end : Int) : Serializable{
}
