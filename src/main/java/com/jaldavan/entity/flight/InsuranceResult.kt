/*
 * Carries one insurance entry's descriptive text fields, an integer IsFailure value and GUID
 * strings that tie it to an order, a leg and a passenger.
 */
package com.jaldavan.entity.flight

import java.io.Serializable

data class InsuranceResult(
    val InsuranceAgeLimit: String,
    val InsuranceCompany: String,
    val InsuranceContent: String,
    val InsuranceDocType: String,
    val InsuranceLimit: String,
    val InsuranceName: String,
    val InsurancePrice: String,
    val InsuranceRule: String,
    val IsFailure: Int,
    val LegGuid: String,
    val OrderGuid: String,
    val OrderPassengerGuid: String
):Serializable
