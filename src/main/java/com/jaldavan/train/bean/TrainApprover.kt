/*
 * Gson-mapped approver record with id, name, phone, level and agent. Both the approval model and
 * the approval state hold lists of it.
 */
package com.jaldavan.train.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TrainApprover(
    @SerializedName("ApproverId") val approverId: String,
    @SerializedName("UserName") val userName: String,
    @SerializedName("MobilePhone") val mobilePhone: String,
    @SerializedName("Level") val level: Int,
    @SerializedName("ApproveAgent") val approveAgent: String
) : Serializable
