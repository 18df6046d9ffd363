package com.jaldavan.car.model

import java.io.Serializable

/**
 * Cur coordinates, name and address are mutable; Ori coordinates stay fixed once constructed.
 */
data class TripInfoModel (
        val OriLatitude: String,
        val OriLongitude: String,
        val Range: Int,
        var CurLatitude: String,
        var CurLongitude: String,
        val Id: String,
        var LocationName: String?,
        var Address: String?,
        val LocationType: Int,
        val AddTimeStr: String,
        val Distance : String
) : Serializable
