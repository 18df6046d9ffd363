/*
 * Describes one selectable car model, with its display text, pictures and whether the server marks
 * it as chosen by default.
 */
package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * isChoose has no SerializedName, so it is not tied to a server key; it holds the user's current
 * pick, starting false, apart from the server's isMake default.
 */
data class CarInfo(
    @SerializedName("CarGuid") var carGuid: String, //		车型唯一标识
    @SerializedName("Name") var name: String, //		名称，例如：舒适
    @SerializedName("Remark") var remark: String, //		备注
    @SerializedName("IsMake") var isMake: Boolean, //		inputType="radio"或inputType="checkbox"按钮是否默认make选中
    @SerializedName("ImgUrls") var imgUrls: List<String>, //		图片链接
    @SerializedName("ThumbUrl") var thumbUrl: String, //		缩略图链接
    var isChoose: Boolean = false
) : Serializable
