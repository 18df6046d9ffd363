/*
 * Holds the parsed reply for a pick-up ride: the car models to choose from, the city site codes
 * where the car may be used, the default sites and the ride time.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills each property from the JSON key in its SerializedName, not from the Kotlin name, and
 * Serializable lets the whole reply be passed on unchanged.
 */
data class CarAll(
    @SerializedName("Cars") var cars: List<CarInfo>, //可供选择车型的信息
    /*
    车辆用车必传该字段(AreaType=1 接站) 城市站点范围,即用车范围,它的值是城市站点编码,例如:["01","02"],
    其中每个元素是一个城市站点编码.无此项或为空数组时,表示没有限制 (注意全码)

    如果用车站点只有一个.服务器值也就只有一个城市的编码而已
   */
    @SerializedName("SiteRanges") var siteRanges: List<String>, // 用车范围,值是城市站点编码，格式为List<string>，其中每个元素是一个城市站点编码，例：["01","02"]，注意是全码
    @SerializedName("DefaultSites") var defaultSites: List<DefaultSite>, // 默认城市信息
    @SerializedName("UseTime") var useTime: String // 用车时间
) : Serializable
