/*
 * Holds one city record that Gson reads, binding each property to the capitalized JSON key in its
 * annotation.
 */
package com.jaldavan.car.model

import com.google.gson.annotations.SerializedName

/**
 * IsDeleted is kept as an Int flag.
 */
data class CarCity(@SerializedName("Charword") val charword: String,
                   @SerializedName("CityGuid") val cityGuid: String,
                   @SerializedName("CityName") val cityName: String,
                   @SerializedName("IsDeleted") val isDeleted: Int,
                   @SerializedName("Jianpin") val jianpin: String,
                   @SerializedName("Pinyin") val pinyin: String) : java.io.Serializable
