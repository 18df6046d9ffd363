/*
 * String codes for hotel sort order, price-level filters and star ratings; the fields are static
 * but not final, so any class can reassign them.
 */
package com.jaldavan.global;

/**
 * desc  : 酒店相关的常量
 */
public class HotelConstant {
    /* 排序方式 */
    public static  String SORT_DEFAULT = "0";
    public static  String SORT_DISTANCE = "16";
    public static  String SORT_PRINCE_DOWN = "2";
    public static  String SORT_PRINCE_UP = "1";
    /* 筛选条件 */
    public static  String HOTIL_LEVEL_HIGH = "49";
    public static  String HOTIL_LEVEL_LUXURY = "29";
    public static  String HOTIL_LEVEL_LOW = "79";
    public static  String HOTIL_LEVEL_CHEAP = "69";
    public static  String HOTIL_LEVEL_MIDDLE = "64";

    /* 酒店星级 */
    public static  String HOTEL_LEVEL_FIVE_STAR = "5";
    /**
     * Each star code is the star count as text, e.g. four-star is "4".
     */
    public static  String HOTEL_LEVEL_FOUR_STAR = "4";
    public static  String HOTEL_LEVEL_THREE_STAR = "3";
    public static  String HOTEL_LEVEL_TWO_STAR = "2";
}
