package com.jaldavan.car.model

import java.io.Serializable

/**
 * Data-class equality compares Content and Title; both are non-null, never-reassigned Strings.
 */
data class SubsidyStandard (val Content : String, val Title : String) : Serializable{
}
