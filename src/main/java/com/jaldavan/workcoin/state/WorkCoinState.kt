/*
 * Holds a status's display color and label text.
 */
package com.jaldavan.workcoin.state

data class WorkCoinState(
        val color: Int,
        val state: String
)
