/*
 * Pairs a stored object name with an integer image type.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OssImg(
    @SerializedName("ObjectName") val objectName: String,
    val ImageType: Int
) : Serializable
