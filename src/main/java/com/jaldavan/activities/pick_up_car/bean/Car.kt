package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * Price is held as text, not a number. Serializable so a Car can go into an Intent extra.
 */
data class Car(var PackageId: String,
               var CarGuid: String,
               var Name: String,
               var Price: String,
               var Remark: String,
               var IsChartered: Boolean,
               var ImgUrls: List<String>,
               var ThumbUrl: String,
               var isSelector: Boolean) : Serializable
