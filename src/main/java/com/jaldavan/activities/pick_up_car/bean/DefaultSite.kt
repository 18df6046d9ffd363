/*
 * Holds a site's name, address and coordinates decoded from capitalised JSON keys; longitude and
 * latitude stay strings, so numeric use needs conversion first.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DefaultSite(
    @SerializedName("Longitude") var longitude: String,
    @SerializedName("Latitude") var latitude: String,
    @SerializedName("SiteName") var siteName:String,
    @SerializedName("SiteAddress") var siteAddress:String
) : Serializable
