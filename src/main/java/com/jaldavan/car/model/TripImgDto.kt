package com.jaldavan.car.model

import java.io.Serializable

/**
 * All three strings are non-null, so each must be supplied.
 */
data class TripImgDto (
        val ImgBig: String,
        val ImgThumbnail: String,
        val ObjectName: String
) : Serializable
