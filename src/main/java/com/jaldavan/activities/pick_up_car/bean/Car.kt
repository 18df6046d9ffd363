/*
 * Describes a car offer read with Gson. Annotated fields map capitalized JSON keys to lowercase
 * properties, while unannotated ones such as isSelector use their own names as keys.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Car(var PackageId: String,
               @SerializedName("CarGuid") var carGuid: String,
               @SerializedName("Name") var name: String,
               @SerializedName("Price") var price: String,
               @SerializedName("Remark") var remark: String,
               var IsChartered: Boolean,
               @SerializedName("ImgUrls") var imgUrls: List<String>,
               @SerializedName("ThumbUrl") var thumbUrl: String,
               var isSelector: Boolean) : Serializable
