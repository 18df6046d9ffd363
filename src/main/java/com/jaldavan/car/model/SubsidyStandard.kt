/*
 * Pairs a Title with its Content text, both read by Gson.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SubsidyStandard (@SerializedName("Content") val content : String, @SerializedName("Title") val title : String) : Serializable{
}
