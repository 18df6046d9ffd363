/*
 * Carries one extended order field in a layout where drop-down options arrive as a ready-made list
 * of strings instead of one comma-separated string. isSelectType checks FieldType, and
 * getSelectOptions wraps each list entry as a checkable option with the first one preselected.
 * clone makes a shallow copy.
 */
package com.jaldavan.entity;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Notes:
 * 订单扩展信息 New
 */
public class OrderExtValDisNew implements Serializable, Cloneable {

    private String ColValue;
    private String BisType;

    private int FieldSource;
    private int IsMust;
    private String FieldDesc;
    private String FieldName;
    private List<String> FieldSelectOptions;
    private String FieldTitle;
    private String FieldType;
    private String OptionString;
    private int Status;
    private String PK_Guid;

    /**
     * 本地 是否查询选择
     */
    private boolean isSearchSelect;


    /**
     * super.clone copies field references, so the clone and the original share the same
     * FieldSelectOptions list. Entries added or removed through one are seen by the other unless
     * setFieldSelectOptions gives one of them a new list.
     */
    @Override
    public Object clone() {
        OrderExtValDisNew orderValDis = null;
        try {
            orderValDis = (OrderExtValDisNew) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return orderValDis;
    }



    public String getColValue() {
        return ColValue;
    }

    public void setColValue(String colValue) {
        ColValue = colValue;
    }

    public int getIsMust() {
        return IsMust;
    }

    public void setIsMust(int isMust) {
        IsMust = isMust;
    }

    public String getBisType() {
        return BisType;
    }

    public void setBisType(String bisType) {
        BisType = bisType;
    }

    public int getFieldSource() {
        return FieldSource;
    }

    public void setFieldSource(int fieldSource) {
        FieldSource = fieldSource;
    }

    public String getFieldDesc() {
        return FieldDesc;
    }

    public void setFieldDesc(String fieldDesc) {
        FieldDesc = fieldDesc;
    }

    public boolean isSelectType() {
        // Comparing from the constant side means a null FieldType gives false; only the exact
        // string "2" counts as a drop-down.
        return "2".equals(FieldType);
    }

    /**
     * 获取 下拉框数据，第一项默认选中
     */
    @Nullable
    public List<WapperCheckData<?>> getSelectOptions() {
        // A missing (null) or empty FieldSelectOptions yields null, not an empty
        // list.
        if (FieldSelectOptions == null || FieldSelectOptions.size() == 0) {
            return null;
        }
        List<WapperCheckData<?>> checkData = new ArrayList<>();
        // Entries are used as they are, with no splitting or trimming, so an empty or null entry
        // becomes an option with that tag. For ["A","B"] the result is A checked and B unchecked.
        for (int i = 0; i < FieldSelectOptions.size(); i++) {

            WapperCheckData wapperCheckData = new WapperCheckData();
            wapperCheckData.setTag(FieldSelectOptions.get(i));
            wapperCheckData.setCheck(i == 0);
            checkData.add(wapperCheckData);

        }
        return checkData;
    }

    public boolean isSearchSelect() {
        return isSearchSelect;
    }

    public void setSearchSelect(boolean searchSelect) {
        isSearchSelect = searchSelect;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public List<String> getFieldSelectOptions() {
        // Returns the stored list itself, so changes the caller makes show up in this object and
        // in any clone that shares the list.
        return FieldSelectOptions;
    }

    public void setFieldSelectOptions(List<String> fieldSelectOptions) {
        FieldSelectOptions = fieldSelectOptions;
    }

    public String getFieldTitle() {
        return FieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        FieldTitle = fieldTitle;
    }

    public String getFieldType() {
        return FieldType;
    }

    public void setFieldType(String fieldType) {
        FieldType = fieldType;
    }

    public String getPK_Guid() {
        return PK_Guid;
    }

    public void setPK_Guid(String PK_Guid) {
        this.PK_Guid = PK_Guid;
    }
}
