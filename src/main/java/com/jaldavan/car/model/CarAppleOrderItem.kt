package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
item 申请单
AddTime	string	申请时间
ApplyGuid	string	申请GUID
EstimatedPrice	int	预估费用
Status	int	状态 1-未提交 2-审批中 3-已拒绝 4-已匹配(已通过)
UseCarTime	string	用车时间
UseCarTypeName	string	用车类型名称
WorkflowGuid	string	流程实例GUID
@parame ReasonNote 备注
@parame UseReason 用车事由
 */
data class CarAppleOrderItem(
    @SerializedName("AddTime") val addTime:String,
    @SerializedName("ApplyGuid") val applyGuid:String,
    @SerializedName("EstimatedPrice") val estimatedPrice:Int,
    @SerializedName("Status") val status:Int,//1-未提交 2-审批中 3-已拒绝 4-已匹配(审批已结束)
    val UseCarTime:String,
    @SerializedName("UseCarTypeName") val useCarTypeName:String,
    val WorkflowGuid:String,
    @SerializedName("UseReason") val useReason:String,
    @SerializedName("ReasonNote") val reasonNote:String
) : Serializable
