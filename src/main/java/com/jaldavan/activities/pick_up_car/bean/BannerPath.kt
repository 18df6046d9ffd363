/*
 * Holds an image path and a link URL, marked Serializable so it can be passed between components.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

data class BannerPath(var ImgPath: String,var LinkUrl:String):Serializable
