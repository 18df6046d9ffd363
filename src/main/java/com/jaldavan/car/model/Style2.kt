package com.jaldavan.car.model

import java.io.Serializable

/**
 * Style2 is Serializable, so SpannerStr's Styles list can be serialized with it.
 */
data class Style2 (val Begin : Int, val Color : String, val End : Int) : Serializable{
}
