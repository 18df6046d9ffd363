/*
 * The top-level home-screen bean. It combines alert data, banners, background colors, counters,
 * detail sections and icon groups. Fields without transient come through Java serialization, while
 * the transient fields (company name, selected icon group, item type and a Drawable map) hold view
 * state that is lost when the model is serialized and restored. As a MultiItemEntity, one instance
 * can also serve as a list row whose layout is chosen by itemType.
 */
package com.jaldavan.main.model;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MainModel implements Serializable, MultiItemEntity {
    private MainAlertInfo AlertDetail; //首页提示信息
    private List<AdvImgModel> BannerList;//轮播图对象
    /**
     * The getter returns this same array, not a copy, so a caller that changes its elements
     * changes the model.
     */
    private String[] BgColor;//背景色
    /**
     * The counters default to 0 when never set.
     */
    private int FJOrderCnt;//待办事项订单总数
    private boolean HasSubsidyApply; //是否有申请补贴信息
    private HomeDetailModel HomeDetail; //一些关于首页的一些细节信息
    private IconListModel IconList;// 图标model
    private int MsgCnt;//消息中心待读数量
    /**
     * These fields stay transient because the model must serialize. Drawable is not Serializable,
     * and the other view-only values are kept out alongside it.
     */
    private transient String companyName; //公司名称
    private transient IconModel iconModel;
    private transient int itemType; //首页列表类型
    /**
     * Keyed by a String and filled only through its setter, so it is null until set and again
     * after deserialization.
     */
    private transient Map<String, Drawable> primaryServiceDrawable; //应用入口的图片

    public MainAlertInfo getAlertDetail() {
        return AlertDetail;
    }

    public List<AdvImgModel> getBannerList() {
        return BannerList;
    }

    public String[] getBgColor() {
        return BgColor;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getFJOrderCnt() {
        return FJOrderCnt;
    }

    public HomeDetailModel getHomeDetail() {
        return HomeDetail;
    }

    public IconListModel getIconList() {
        return IconList;
    }

    public IconModel getIconModel() {
        return iconModel;
    }

    @Override
    public int getItemType() {
        // Returns the transient itemType, so a restored instance reports 0 until setItemType is
        // called.
        return itemType;
    }

    public int getMsgCnt() {
        return MsgCnt;
    }

    public Map<String, Drawable> getPrimaryServiceDrawable() {
        return primaryServiceDrawable;
    }

    public boolean isHasSubsidyApply() {
        return HasSubsidyApply;
    }

    public void setAlertDetail(MainAlertInfo alertDetail) {
        AlertDetail = alertDetail;
    }

    public void setBannerList(List<AdvImgModel> bannerList) {
        BannerList = bannerList;
    }

    public void setBgColor(String[] bgColor) {
        BgColor = bgColor;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setFJOrderCnt(int FJOrderCnt) {
        this.FJOrderCnt = FJOrderCnt;
    }

    public void setHasSubsidyApply(boolean hasSubsidyApply) {
        HasSubsidyApply = hasSubsidyApply;
    }

    public void setHomeDetail(HomeDetailModel homeDetail) {
        HomeDetail = homeDetail;
    }

    public void setIconList(IconListModel iconList) {
        IconList = iconList;
    }

    public void setIconModel(IconModel iconModel) {
        this.iconModel = iconModel;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMsgCnt(int msgCnt) {
        MsgCnt = msgCnt;
    }

    public void setPrimaryServiceDrawable(Map<String, Drawable> primaryServiceDrawable) {
        this.primaryServiceDrawable = primaryServiceDrawable;
    }
}
