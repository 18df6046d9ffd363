/*
 * Models one pick-up order read from JSON, binding each capitalized key such as "OrderGuid" to a
 * matching property.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Type and status stay raw Ints and price stays a String. Every field is mutable and declared
 * non-null.
 */
data class PickUpOrder(@SerializedName("OrderGuid") var orderGuid: String,@SerializedName("OrderTypeId") var orderTypeId: Int,@SerializedName("OrderStatus") var orderStatus: Int,@SerializedName("UseTime") var useTime: String,@SerializedName("StartSite") var startSite: String,@SerializedName("EndSite") var endSite: String,@SerializedName("Price") var price: String,@SerializedName("DriverName") var driverName: String) : Serializable
