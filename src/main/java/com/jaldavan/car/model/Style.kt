/*
 * Holds Begin, End, Length and Color values read by Gson; unlike Style2 it also carries Length.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Style (@SerializedName("Begin") val begin : Int, @SerializedName("Color") val color : String, @SerializedName("End") val end : Int, @SerializedName("Length") val length : Int) : Serializable{
}
