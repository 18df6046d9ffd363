/*
 * Describes one image category with its count, name and sort order. ImageCount and OrderNum are
 * strings, so sorting by OrderNum compares text ("10" before "9") unless a caller parses it first.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

public class HotelTopImageType implements Serializable {
    private String ImageCount;
    private String ImageTypeName;   // 描述
    private String OrderNum;    // 排序

    public String getImageCount() {
        return ImageCount;
    }

    public String getImageTypeName() {
        return ImageTypeName;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setImageCount(String imageCount) {
        ImageCount = imageCount;
    }

    public void setImageTypeName(String imageTypeName) {
        ImageTypeName = imageTypeName;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }
}
