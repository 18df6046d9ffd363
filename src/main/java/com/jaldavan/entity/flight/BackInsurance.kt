/*
 * Wraps a list of InsuranceResult entries in one Serializable object.
 */
package com.jaldavan.entity.flight

import java.io.Serializable

data class BackInsurance(
    val InsuranceResult: List<InsuranceResult>
):Serializable
