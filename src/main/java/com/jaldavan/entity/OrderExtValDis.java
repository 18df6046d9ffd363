/*
 * Holds one extended order field: a display name, a column name, the entered value, a required
 * flag and an element type. It turns a comma-separated option string into a checkable option list
 * for drop-down fields. isSelectType tells callers whether the field is the drop-down kind.
 * getSelectOptions builds the options from ColumnContentSelectOptions with the first entry
 * preselected, and clone gives a field-by-field copy.
 */
package com.jaldavan.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Notes:
 * 订单扩展信息
 */
public class OrderExtValDis implements Serializable, Cloneable {

    /**
     * 字段名称
     */
    private String DisName;
    /**
     * 名称
     */
    private String ColName;
    /**
     * 字段值
     */
    private String ColValue;
    /**
     * 是否必填
     */
    private int IsMust;
    /**
     * 2-下拉框
     */
    private String ColumnElementType;

    /**
     * 下拉框内容，逗号分隔
     */
    private String ColumnContentSelectOptions;

    /**
     * 业务类型
     */
    private String BisType;

    private int FieldSource;
    /**
     * 本地 是否查询选择
     */
    private boolean isSearchSelect;

    private String Desc;


    /**
     * Object.clone copies each field into a new instance, and the fields are strings, ints and a
     * boolean, so setters called on the copy do not change the original. Because the class
     * implements Cloneable, super.clone does not throw here; only the catch path would leave the
     * result null.
     */
    @Override
    public Object clone() {
        OrderExtValDis orderValDis = null;
        try {
            orderValDis = (OrderExtValDis) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return orderValDis;
    }

    public String getDisName() {
        return DisName;
    }

    public void setDisName(String disName) {
        DisName = disName;
    }

    public String getColName() {
        return ColName;
    }

    public void setColName(String colName) {
        ColName = colName;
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

    public String getColumnElementType() {
        return ColumnElementType;
    }

    public void setColumnElementType(String columnElementType) {
        ColumnElementType = columnElementType;
    }

    public String getColumnContentSelectOptions() {
        return ColumnContentSelectOptions;
    }

    public void setColumnContentSelectOptions(String columnContentSelectOptions) {
        ColumnContentSelectOptions = columnContentSelectOptions;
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

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public boolean isSelectType() {
        // Comparing from the constant side means a null ColumnElementType returns false instead of
        // throwing.
        return "2".equals(ColumnElementType);
    }

    /**
     * 获取 下拉框数据，第一项默认选中
     */
    @Nullable
    public List<WapperCheckData<?>> getSelectOptions() {
        // TextUtils.isEmpty is true for both null and the empty string, and either case returns
        // null rather than an empty list, so callers must check for null.
        if (TextUtils.isEmpty(ColumnContentSelectOptions)) {
            return null;
        }
        List<WapperCheckData<?>> checkData = new ArrayList<>();
        // String.split drops trailing empty pieces but keeps leading and inner ones. For example,
        // "A,,B" gives A, an empty tag and B, "A,B," gives only A and B, and "," alone gives an
        // empty, non-null list.
        List<String> strings = Arrays.asList(ColumnContentSelectOptions.split(","));
        for (int i = 0; i < strings.size(); i++) {

            String tag = strings.get(i);
            WapperCheckData wapperCheckData = new WapperCheckData();
            wapperCheckData.setTag(tag);
            // Only index 0 is checked, so "A,B,C" yields A checked and B and C unchecked.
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
}
