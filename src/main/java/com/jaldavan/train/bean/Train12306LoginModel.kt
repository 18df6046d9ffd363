package com.jaldavan.train.bean

import java.io.Serializable

data class Train12306LoginModel(
    val Code: Int,
    val Description: String,
    val AccountId: String? = null
) : Serializable{
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore these two.
     */
    var userName: String = ""
    var password: String = ""
}
