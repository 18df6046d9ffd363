package com.jaldavan.car.model

import java.io.Serializable

/**
 * Coordinates are Strings that callers must parse; equality compares all eleven fields, including
 * Id.
 */
data class Track(
        val AddTimeStr: String,
        val Address: String,
        val CurLatitude: String,
        val CurLongitude: String,
        val Distance: Int,
        val Id: String,
        val LocationName: String,
        val LocationType: Int,
        val OriLatitude: String,
        val OriLongitude: String,
        val Range: Int
):Serializable
