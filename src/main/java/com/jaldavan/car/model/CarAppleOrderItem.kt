package com.jaldavan.car.model

import java.io.Serializable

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
    val AddTime:String,
    val ApplyGuid:String,
    val EstimatedPrice:Int,
    val Status:Int,//1-未提交 2-审批中 3-已拒绝 4-已匹配(审批已结束)
    val UseCarTime:String,
    val UseCarTypeName:String,
    val WorkflowGuid:String,
    val UseReason:String,
    val ReasonNote:String
) : Serializable
