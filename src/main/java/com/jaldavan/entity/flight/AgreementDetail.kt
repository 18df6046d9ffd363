package com.jaldavan.entity.flight

import java.io.Serializable

/**
 * Must stay Serializable, because AgreementSet holds a list of these and is itself Serializable.
 */
data class AgreementDetail(var DetailTitle:String,var DetailUrl:String): Serializable{
}
