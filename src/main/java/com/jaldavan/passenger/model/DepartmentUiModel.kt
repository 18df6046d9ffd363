/*
 * Holds a nullable department name, employee number and guid, all null at first.
 */
package com.jaldavan.passenger.model

class DepartmentUiModel {
    var departmentName: String? = null
    var employeeNumber: String? = null
    var departmentGuid: String? = null
}
