package com.jaldavan.car.model

import java.io.Serializable

/**
 * Serializing fails at runtime unless CarApplyPage and the list's runtime type are Serializable.
 */
data class Reasons (val Reasons : MutableList<CarApplyPage>) : Serializable{
}
