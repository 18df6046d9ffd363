/*
 * Pairs an int code with a display name; the class is not Serializable, and an unset code reads 0.
 */
package com.jaldavan.entity.hotel;

public class HotelRelativeInfo {
    private int Code;   // 类型
    private String Name;   // 名称

    public int getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }
}
