/*
 * Serializable Gson image record holding big image, thumbnail and object name strings.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TripImgDto (
        val ImgBig: String,
        @SerializedName("ImgThumbnail") val imgThumbnail: String,
        @SerializedName("ObjectName") val objectName: String
) : Serializable
