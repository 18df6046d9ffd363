package com.jaldavan.passenger.model

/**
 * Every text criterion stays null until set, and type defaults to 0.
 */
class FilterState {
    var name: String? = null
    var idNumber: String? = null
    var phone: String? = null
    var email: String? = null
    var nationality: String? = null
    var type: Int = 0
}
