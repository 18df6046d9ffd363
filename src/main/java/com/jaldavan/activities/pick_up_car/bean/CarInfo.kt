package com.jaldavan.activities.pick_up_car.bean

import java.io.Serializable

/**
 * Only isChoose has a default, so it starts false unless set.
 */
data class CarInfo(
    var CarGuid: String, //		车型唯一标识
    var Name: String, //		名称，例如：舒适
    var Remark: String, //		备注
    var IsMake: Boolean, //		inputType="radio"或inputType="checkbox"按钮是否默认make选中
    var ImgUrls: List<String>, //		图片链接
    var ThumbUrl: String, //		缩略图链接
    var isChoose: Boolean = false
) : Serializable
