/*
 * Immutable holder of a cabin index, its label and a data string, all set once in init.
 */
package com.jaldavan.flight.model

class CabinSelection(cabinIndex: Int, data: String, cabinStr: String) {
    // 标记是主舱还是附加舱
    val cabinIndex: Int
    // 舱位标签(主舱或附加舱)
    val cabinLabel: String
    val data: String

    init {
        this.cabinIndex = cabinIndex
        this.data = data
        this.cabinLabel = cabinStr
    }
}
