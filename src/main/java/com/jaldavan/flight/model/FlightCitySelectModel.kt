/*
 * Serializable entry shared by the flight city pickers, whose displayed text depends on codeType.
 */
package com.jaldavan.flight.model

import java.io.Serializable

/**
 * 三级搜索国际和国内航班共用的实体类
 */
class FlightCitySelectModel : Serializable {
    var id: String? = null

    //国内搜索传入，国际选城传0
    //1热门城市、2热门机场、3历史记录、4城市展开、5字母分类,6城市,7机场，8、行政区
    var codeType: Int = 0
    var threeCode: String? = null
    var cityName: String? = null
    var airportName: String? = null
    //1go,2back
    var flightType: Int = 0

    /**
     * Returns cityName for codeType 1 and airportName for 2, or an empty string for any other type
     * or when that name is null; codeType 7 with airportName set still gives "".
     */
    val displayName: String
        get() {
            var name = ""
            when (codeType) {
                1 -> if (cityName == null) return name
                2 -> if (airportName == null) return name
                else -> return name
            }

            return when (codeType) {
                1 -> cityName!!
                2 -> airportName!!
                else -> name
            }
        }
}
