package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 订单详情
 */
data class OrderDetail(@SerializedName("OrderGuid") var orderGuid: String,//订单guid
                       @SerializedName("OrderNumber") var orderNumber: String,
                       @SerializedName("OrderTypeId") var orderTypeId: Int,//订单类型
                       @SerializedName("OrderStatus") var orderStatus: Int,//订单状态
                       @SerializedName("CarGuid") var carGuid: String,//服务车型guid
                       @SerializedName("CarName") var carName: String,//服务车型名称
                       @SerializedName("CarRemark") var carRemark: String,//服务车型说明
                       @SerializedName("UseTime") var useTime: String,//服务时长
                       @SerializedName("AddTime") var addTime: String,//预约时间
                       @SerializedName("StartSite") var startSite: String,//包车区域
                       @SerializedName("EndSite") var endSite: String,//目的地
                       @SerializedName("FeeDetail") var feeDetail: OrderFeeDetail,
                       @SerializedName("ContactsName") var contactsName: String,//联系人姓名
                       @SerializedName("ContactsPhone") var contactsPhone: String,//联系人电话
                       @SerializedName("FreeLogs") var freeLogs: MutableList<FreeLog>,//服务费明细
                       @SerializedName("DriverName") var driverName: String,//汽车驾驶员姓名
                       @SerializedName("DriverPhone") var driverPhone: String,//汽车驾驶员手机号
                       @SerializedName("CarNumber") var carNumber: String,//汽车车牌号
                       @SerializedName("CancelTime") var cancelTime: String,//取消时间
                       @SerializedName("CancelFree") var cancelFree: String,//取消扣除费用
                       @SerializedName("CancelCause") var cancelCause: String,//取消原因
                       @SerializedName("PackageRemark") var packageRemark: String, //套餐描述
                       @SerializedName("CarColor") var carColor: String //车辆颜色

) : Serializable
