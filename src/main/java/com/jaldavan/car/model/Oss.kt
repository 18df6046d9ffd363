/*
 * Holds object-storage access details (bucket, endpoint, key, secret and security token), which
 * Gson reads from capitalized JSON keys.
 */
package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Oss(
    @SerializedName("Bucket") val bucket: String,
    @SerializedName("Endpoint") val endpoint: String,
    @SerializedName("Key") val key: String,
    @SerializedName("Secret") val secret: String,
    @SerializedName("SecurityToken") val securityToken: String
) : Serializable
