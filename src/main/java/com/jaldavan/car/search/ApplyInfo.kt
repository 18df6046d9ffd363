/*
 * Mutable holder for two Int numbers plus the applyGuid string.
 */
package com.jaldavan.car.search

class ApplyInfo(
    var firstNumber: Int,
    var secondNumber: Int,
    var applyGuid: String
)
