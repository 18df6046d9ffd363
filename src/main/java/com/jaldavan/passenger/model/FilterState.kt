package com.jaldavan.passenger.model

/**
 * Every text field stays null until set, and sex defaults to 0.
 */
class FilterState {
    var chineseName: String? = null
    var pinyinSurname: String? = null
    var pinyinFirstName: String? = null
    var mobilePhone: String? = null
    var englishName: String? = null
    var sex: Int = 0
}
