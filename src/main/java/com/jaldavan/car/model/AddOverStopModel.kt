/*
 * Result of a detour check for adding a waypoint; it also carries a location that is set outside
 * the constructor.
 */
package com.jaldavan.car.model

import com.amap.api.maps.model.LatLng

import java.io.Serializable
import com.google.gson.annotations.SerializedName

//顺路经过检查信息
data class AddOverStopModel(
        val DurationSeconds: Int,//所需秒数
        @SerializedName("LeftSeconds") val leftSeconds: Int,//剩余秒数
        @SerializedName("CanAdd") val canAdd: Boolean//是否允许继续添加途径点
) : Serializable {

    /**
     * This field is left out of equals, hashCode and copy, and it stays null until assigned.
     */
    var latLng: LatLng? = null
}
