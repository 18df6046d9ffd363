/*
 * Gson-mapped check result. Two flags say whether a reason or an approver is required, alongside
 * the violated items, the reasons to choose from and the default approvers.
 */
package com.jaldavan.train.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each list stays null when Gson finds no matching key.
 */
data class TrainViolationApprovalModel(
    @SerializedName("NeedReason") val needReason: Boolean,
    @SerializedName("NeedApprover") val needApprover: Boolean,
    @SerializedName("ViolationItems") val violationItems: List<ViolationItem>?,
    @SerializedName("ViolationReasons") val violationReasons: List<ViolationReason>?,
    @SerializedName("DefaultApprovers") val defaultApprovers: MutableList<TrainApprover>?
) : Serializable
