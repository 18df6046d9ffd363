package com.jaldavan.car.bean

/**
 * Data class, so equality includes time: same address saved at different times counts as distinct.
 */
data class AddressInfo(
    var cityName: String,//城市名称
    var showAddress: String,//显示地址名称
    var addressDetail: String,//详细地址信息
    var lat: String,//纬度
    var lng: String,//经度
    var time: Long//时间
)
