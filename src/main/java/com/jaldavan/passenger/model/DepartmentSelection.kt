package com.jaldavan.passenger.model

/**
 * Guid and name default to null, but the UI model must always be supplied.
 */
class DepartmentSelection(
    var departmentGuid: String? = null,
    var departmentName: String? = null,
    var departmentUiModel: DepartmentUiModel
)
