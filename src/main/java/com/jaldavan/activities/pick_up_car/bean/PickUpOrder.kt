package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * All properties are compared by equals and hashCode, so mutating a var changes the order's
 * identity in sets and maps.
 */
data class PickUpOrder(var OrderGuid: String,var OrderTypeId: Int,var OrderStatus: Int,var UseTime: String,var StartSite: String,var EndSite: String,var Price: String,var DriverName: String) : Serializable
