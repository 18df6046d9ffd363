/*
 * Wraps the JSON "Reasons" array as a mutable list of CarApplyPage entries.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Reasons (@SerializedName("Reasons") val reasons : MutableList<CarApplyPage>) : Serializable{
}
