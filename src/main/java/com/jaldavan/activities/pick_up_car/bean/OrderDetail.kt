package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * 订单详情
 */
data class OrderDetail(var OrderGuid: String,//订单guid
                       var OrderNumber: String,
                       var OrderTypeId: Int,//订单类型
                       var OrderStatus: Int,//订单状态
                       var CarGuid: String,//服务车型guid
                       var CarName: String,//服务车型名称
                       var CarRemark: String,//服务车型说明
                       var UseTime: String,//服务时长
                       var AddTime: String,//预约时间
                       var StartSite: String,//包车区域
                       var EndSite: String,//目的地
                       var FeeDetail: OrderFeeDetail,
                       var ContactsName: String,//联系人姓名
                       var ContactsPhone: String,//联系人电话
                       var FreeLogs: MutableList<FreeLog>,//服务费明细
                       var DriverName: String,//汽车驾驶员姓名
                       var DriverPhone: String,//汽车驾驶员手机号
                       var CarNumber: String,//汽车车牌号
                       var CancelTime: String,//取消时间
                       var CancelFree: String,//取消扣除费用
                       var CancelCause: String,//取消原因
                       var PackageRemark: String, //套餐描述
                       var CarColor: String //车辆颜色

) : Serializable
