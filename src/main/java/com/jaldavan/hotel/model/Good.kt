/*
 * Serializable product record whose prices are strings that ShopAdapter puts into its labels
 * unformatted.
 */
package com.jaldavan.hotel.model

import java.io.Serializable

data class Good(
    val detailedAddress:String,
    val goodsId:Int,
    val goodsName:String,
    val originalPrice:String,
    val pictureAddress:String,
    val sellingPrice:String,
    val status:Int,
    val stock:Int
):Serializable
