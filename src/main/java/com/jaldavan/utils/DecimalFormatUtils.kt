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
            val bigDecimal = BigDecimal(num).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
            // Always prints one digit after the point and at least one before it, e.g. 3 gives
            // "3.0".
            return DecimalFormat("0.0").format(num)
        }
    }
}
