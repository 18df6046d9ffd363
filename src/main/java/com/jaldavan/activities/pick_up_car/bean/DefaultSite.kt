package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * Coordinates are strings, so they must be parsed before numeric use.
 */
data class DefaultSite(
    var Longitude: String,
    var Latitude: String,
    var SiteName:String,
    var SiteAddress:String
) : Serializable
