/*
 * Represents one goods or list row for a BaseRecyclerViewAdapterHelper multi-type adapter, which
 * calls getItemType to choose the row layout. Rows either come from data through setters or are
 * built with the three-argument constructor.
 */
package com.jaldavan.main.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsModel implements Serializable, MultiItemEntity {
    private String DotId; //埋点使用
    private BigDecimal OriginPrice;
    private String PicPath;
    private String ProductId;
    private String ProductName;
    private String RedirectUrl;
    private BigDecimal SalePrice;
    /**
     * imageR and show are set only through their setters or the three-argument constructor. Their
     * use is not defined here.
     */
    private int imageR;
    private String show;
    private int type; //列表项类型

    /**
     * Leaves type at 0, so a row built this way reports item type 0 until setType is called.
     */
    public GoodsModel() {
    }

    /**
     * Sets the row type, imageR and show, and leaves the product fields null.
     */
    public GoodsModel(int type, int imageR, String show) {
        this.type = type;
        this.imageR = imageR;
        this.show = show;
    }

    public String getDotId() {
        return DotId;
    }

    public int getImageR() {
        return imageR;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Prices are BigDecimal to keep decimal amounts exact, and both may be null when unset. The
     * class does not override equals, so two rows with identical data are still different objects.
     */
    public BigDecimal getOriginPrice() {
        return OriginPrice;
    }

    public String getPicPath() {
        return PicPath;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }

    public BigDecimal getSalePrice() {
        return SalePrice;
    }

    public String getShow() {
        return show;
    }

    public int getType() {
        return type;
    }

    public void setDotId(String dotId) {
        DotId = dotId;
    }

    public void setImageR(int imageR) {
        this.imageR = imageR;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        OriginPrice = originPrice;
    }

    public void setPicPath(String picPath) {
        PicPath = picPath;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setRedirectUrl(String redirectUrl) {
        RedirectUrl = redirectUrl;
    }

    public void setSalePrice(BigDecimal salePrice) {
        SalePrice = salePrice;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setType(int type) {
        this.type = type;
    }
}
