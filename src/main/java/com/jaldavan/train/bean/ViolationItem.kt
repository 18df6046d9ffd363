package com.jaldavan.train.bean

import java.io.Serializable

/**
 * ViolationStyles is non-null, unlike the lists in TrainViolationApprovalModel.
 */
data class ViolationItem(
    val ViolationType: Int,
    val ViolationTypeStr: String,
    val ViolationStyles: List<ViolationStyle>
) : Serializable
