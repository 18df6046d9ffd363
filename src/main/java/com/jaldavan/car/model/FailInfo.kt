/*
 * Pairs a read-only failure hint text with a numeric code.
 */
package com.jaldavan.car.model

class FailInfo(
        val failHint: String, // 失败提示
        val code: Int
)
