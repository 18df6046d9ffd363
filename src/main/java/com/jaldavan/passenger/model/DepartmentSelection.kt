package com.jaldavan.passenger.model

/**
 * Birthday and country default to null, but the department model must always be supplied.
 */
class DepartmentSelection(
    var birthday: String? = null,
    var country: String? = null,
    var departmentUiModel: DepartmentUiModel
)
