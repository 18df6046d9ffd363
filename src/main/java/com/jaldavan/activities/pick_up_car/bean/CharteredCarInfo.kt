package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * Prices and distance are strings. On serialization, the ImgUrls list instance must itself be
 * Serializable.
 */
data class CharteredCarInfo(
    var CarGuid: String,
    var Name: String,
    var Price: String,
    var KM: String,
    var HoursPrice: String,
    var KMPrice: String,
    var Remark: String,
    var IsUse: Boolean,
    var ImgUrls: List<String>,
    var ThumbUrl: String,
    var isSelector: Boolean
) : Serializable
