package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * 复原记录
 */
data class FreeLog(
        //时间
        var AddTime:String,
        //原因
        var Cause:String,
        //价格
        var Price:String,
        var OldPrice:String
): Serializable
