package com.jaldavan.car.bean

/**
 * poi地址
 */
class PoiLocation(
    var lat: String,//纬度
    var lng: String,//经度
    var name: String,//地点名称
    var address: String//地点地址
)
