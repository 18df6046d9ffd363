/*
 * Maps a distribution status code to the color and label used to show it, with its own entry for
 * each of codes 1 to 4.
 */
package com.jaldavan.workcoin.state

import android.graphics.Color

/**
 * @param code 状态码，1-待发放，2-已发放，3-部分发放，4-取消发放,100 -- 详情
 */
fun fromCode(code: Int): WorkCoinState {
    return when (code) {
        1 -> WorkCoinState(Color.parseColor("#FF6e00"), "待发放")
        2 -> WorkCoinState(Color.parseColor("#00BF0D"), "已发放")
        3 -> WorkCoinState(Color.parseColor("#2A86E8"), "部分发放")
        4 -> WorkCoinState(Color.parseColor("#333333"), "取消发放")
        // Code 100 and any unknown code both show "详情"; only the color differs: dark grey here,
        // blue otherwise.
        100 -> WorkCoinState(Color.parseColor("#333333"), "详情")
        else -> WorkCoinState(Color.parseColor("#2A86E8"), "详情")
    }
}
