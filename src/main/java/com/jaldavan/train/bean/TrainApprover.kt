package com.jaldavan.train.bean

import java.io.Serializable

/**
 * Must stay Serializable because TrainViolationApprovalModel holds a list of these.
 */
data class TrainApprover(
    val ApproverId: String,
    val UserName: String,
    val MobilePhone: String,
    val Level: Int,
    val ApproveAgent: String
) : Serializable
