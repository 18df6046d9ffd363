package com.jaldavan.utils

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * @file : DecimalFormatUtils
 * @description : 格式化小数位
 */
class DecimalFormatUtils {

    companion object {
        fun formatOneDecimal(num: Double, scale: Int): String {
            val bigDecimal = BigDecimal.valueOf(num).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
            // Prints scale digits after the point, rounded half-up, e.g. 3 with scale one gives
            // "3.0".
            return bigDecimal
        }
    }
}
