package com.jaldavan.entity.flight

import java.io.Serializable

/**
 * 是否展示预订协议
 */
data class AgreementSet(var IsShowAgreement:Boolean,var AgreementTitle:String,var AgreementDetails: List<AgreementDetail>): Serializable{
}
