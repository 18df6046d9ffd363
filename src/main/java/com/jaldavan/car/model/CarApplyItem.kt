package com.jaldavan.car.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
item
ApplyGuid	string	申请单GUID
Style	array	路程起终点客户维度
ViolationText	string	违规提示信息
ViolationType	int	违规提示类型 0-警告 1-违规但可提交 2-违规不可提交
WorkflowGuid	string	流程实例GUID
 */
data class CarApplyItem(
    @SerializedName("ApplyGuid") val applyGuid:String,
    @SerializedName("Style") val style :List<Style>,
    @SerializedName("ViolationText") val violationText:String,
    val ViolationType:Int,//0-警告 1-可提交 2-无法提交
    val WorkflowGuid :String
) : Serializable
