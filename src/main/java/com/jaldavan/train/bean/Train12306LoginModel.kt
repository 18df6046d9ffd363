/*
 * Holds a login response parsed by Gson from the Code, Description and optional AccountId keys.
 */
package com.jaldavan.train.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Train12306LoginModel(
    @SerializedName("Code") val code: Int,
    @SerializedName("Description") val description: String,
    @SerializedName("AccountId") val accountId: String? = null
) : Serializable{
    /**
     * These are declared in the class body, so the data class's copy, equals and toString ignore
     * them.
     */
    var userName: String = ""
    var password: String = ""
}
