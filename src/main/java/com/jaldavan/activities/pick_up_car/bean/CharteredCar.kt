/*
 * Holds the parsed reply for a chartered car: the car models, the allowed city sites, the default
 * sites and the timing used for pricing.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The charter start and end times set the period that is priced, while useTime is a separate ride
 * time; all three stay raw strings, so they must be parsed before comparing.
 */
data class CharteredCar(
    @SerializedName("Cars") var cars: List<CharteredCarInfo>, //可供选择车型的信息,按车型由便宜到贵顺序排列
    @SerializedName("SiteRanges") var siteRanges: List<String>, //城市站点范围,即用车范围,它的值是城市站点编码,例如:["01","02"],其中每个元素是一个城市站点编码.无此项或为空数组时,表示没有限制（注意全码）
    @SerializedName("DefaultSites") var defaultSites: List<DefaultSite>, //默认城市信息
    @SerializedName("UseStartTime") var useStartTime: String, //计算价格的包车开始时间
    @SerializedName("UseEndTime") var useEndTime: String, //计算价格的包车结束时间
    @SerializedName("UseTime") var useTime: String //用车时间
) : Serializable
