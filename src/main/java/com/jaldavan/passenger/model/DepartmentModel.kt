/*
 * Holds one department that Gson parses from the annotated JSON keys, and implements Serializable.
 */
package com.jaldavan.passenger.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DepartmentModel(
    @SerializedName("DepartmentGuid") val departmentGuid: String?,
    @SerializedName("DepName") val depName: String?,
    @SerializedName("DepartmentName") val departmentName: String?
) : Serializable
