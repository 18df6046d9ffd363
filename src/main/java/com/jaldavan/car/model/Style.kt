package com.jaldavan.car.model

import java.io.Serializable

/**
 * Nothing here checks that Length agrees with Begin and End.
 */
data class Style (val Begin : Int, val Color : String, val End : Int, val Length : Int) : Serializable{
}
