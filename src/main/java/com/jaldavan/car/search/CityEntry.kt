package com.jaldavan.car.search

/**
 * 城市数据
 */
class CityEntry(
    //code
    var code: Int,
    //城市名称
    var cityName: String
)
