package com.jaldavan.passenger.model

/**
 * All fields start null and are filled in after construction.
 */
class DepartmentUiModel {
    var guid: String? = null
    var title: String? = null
    var subtitle: String? = null
}
