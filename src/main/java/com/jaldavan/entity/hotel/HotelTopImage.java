/*
 * Holds one image entry: its type as a string, the full image address and a thumbnail address.
 * Nothing links an image to a HotelTopImageType or checks that the addresses are set.
 */
package com.jaldavan.entity.hotel;

import java.io.Serializable;

public class HotelTopImage implements Serializable{
    private String ImageType;   // 图片类型
    private String ImageUrl;    // 图片地址
    private String ThumbImageUrl;      // 缩略图地址

    public String getImageType() {
        return ImageType;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getThumbImageUrl() {
        return ThumbImageUrl;
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        ThumbImageUrl = thumbImageUrl;
    }
}
