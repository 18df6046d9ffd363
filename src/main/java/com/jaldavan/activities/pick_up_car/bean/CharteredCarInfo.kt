/*
 * Holds one car option decoded by Gson from keys such as "CarGuid" and "HoursPrice", with prices
 * and distance kept as strings, and it is Serializable so it can be passed in a Bundle.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Only isSelector lacks a JSON name mapping, so Gson matches it by the field name itself.
 */
data class CharteredCarInfo(
    @SerializedName("CarGuid") var carGuid: String,
    @SerializedName("Name") var name: String,
    @SerializedName("Price") var price: String,
    @SerializedName("KM") var km: String,
    @SerializedName("HoursPrice") var hoursPrice: String,
    @SerializedName("KMPrice") var kMPrice: String,
    @SerializedName("Remark") var remark: String,
    @SerializedName("IsUse") var isUse: Boolean,
    @SerializedName("ImgUrls") var imgUrls: List<String>,
    @SerializedName("ThumbUrl") var thumbUrl: String,
    var isSelector: Boolean
) : Serializable
