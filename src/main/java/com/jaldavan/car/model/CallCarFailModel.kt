package com.jaldavan.car.model

import java.io.Serializable

/**
 * 叫车失败返回类
 * Title提示信息
 */
data class CallCarFailModel (
    val Title: String?,
    val Message: String):Serializable
