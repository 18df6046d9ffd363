package com.jaldavan.car.model

import java.io.Serializable

/**
 * Content is mutable and part of equals/hashCode; Style2 entries serialize with it.
 */
data class SpannerStr (var Content : String, val Styles : MutableList<Style2>, val ViolationTypeId:Int) : Serializable{
}
