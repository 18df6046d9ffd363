package com.jaldavan.car.model

/**
 * Equality and hashCode compare all six fields, not only CityGuid.
 */
data class CarCity(val Charword: String,
                   val CityGuid: String,
                   val CityName: String,
                   val IsDeleted: Int,
                   val Jianpin: String,
                   val Pinyin: String) : java.io.Serializable
