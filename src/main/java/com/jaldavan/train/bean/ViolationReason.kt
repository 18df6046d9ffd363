package com.jaldavan.train.bean

import java.io.Serializable

data class ViolationReason(val OrderNum : Int, val ViolatReason : String) : Serializable{
    /**
     * Mutable body state, left out of equals, hashCode and copy.
     */
    var isCheck : Boolean = false
    var inputCustomReason : String? = null
}
