package com.jaldavan.entity

import java.io.Serializable

class Elem {
    /**
     * Nested classes here are not inner, so they serialize without needing an Elem instance.
     */
    data class ElmStandard(
            val Items: List<Item>,
            val Title: String
    ) : Serializable

    data class Item(
            val PolicyDetail: String,
            val PolicyType: String
    ) : Serializable
}
