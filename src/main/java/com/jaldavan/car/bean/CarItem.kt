/*
 * Car row; getItemType returns the constructor-given type so a multi-item adapter picks its
 * layout.
 */
package com.jaldavan.car.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class CarItem(
    private var type: Int,
    var uri: Any,//图标
    var objectName: String,//车辆名称
    var count: Int,//车辆数
):MultiItemEntity {
    override fun getItemType(): Int = type
}
