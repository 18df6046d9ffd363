package com.jaldavan.train.bean

import java.io.Serializable

/**
 * All three lists are nullable, so callers must handle null as well as empty.
 */
data class TrainViolationApprovalModel(
    val NeedReason: Boolean,
    val NeedApprover: Boolean,
    val ViolationItems: List<ViolationItem>?,
    val ViolationReasons: List<ViolationReason>?,
    val DefaultApprovers: List<TrainApprover>?
) : Serializable
