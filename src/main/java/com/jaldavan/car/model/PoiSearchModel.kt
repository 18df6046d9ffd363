/*
 * Records a searched place with its coordinates, name, address and a timestamp in milliseconds.
 */
package com.jaldavan.car.model

import java.io.Serializable

class PoiSearchModel : Serializable {
    var lat: Double = 0.0
    var lng: Double = 0.0
    var poiName: String = ""
    var address: String = ""
    var time: Long = 0L
    /**
     * If the caller omits time, it is set to the current epoch milliseconds; every field stays
     * mutable afterwards.
     */
    constructor(
        lat: Double,
        lng: Double,
        poiName: String,
        address: String,
       time: Long = System.currentTimeMillis()
    ) {
        this.lat = lat
        this.lng = lng
        this.poiName = poiName
        this.address = address
        this.time=time
    }

}
