package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 复原记录
 */
data class FreeLog(
        //时间
        @SerializedName("AddTime") var addTime:String,
        //原因
        @SerializedName("Cause") var cause:String,
        //价格
        @SerializedName("Price") var price:String,
        @SerializedName("OldPrice") var oldPrice:String
): Serializable
