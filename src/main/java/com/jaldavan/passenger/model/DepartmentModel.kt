package com.jaldavan.passenger.model

import java.io.Serializable

/**
 * Implements Serializable, so every field added here must also be serializable.
 */
data class DepartmentModel(
    val DepartmentGuid: String?,
    val DepName: String?,
    val DepartmentName: String?
) : Serializable
