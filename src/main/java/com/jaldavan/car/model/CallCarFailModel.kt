package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 叫车失败返回类
 * Title提示信息
 */
data class CallCarFailModel (
    @SerializedName("Title") val title: String?,
    @SerializedName("Message") val message: String):Serializable
