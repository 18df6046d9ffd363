/*
 * Groups flight-ticket constants into intent extra keys used between screens and integer trip-type
 * codes. Fields declared in interfaces are implicitly public, static and final.
 */
package com.jaldavan.constant;

/**
 * 飞机票常量统一
 *
 */

public interface FlightConstants {

    /**
     * 预订 机票列表
     */
    interface IntentKeys {
        /**
         * 用于页面跳转携带参数
         */
        String KEY_FLIGHT_TYPE = "flight_type_key";
        String KEY_HIDE_INTER_FLIGHT_CITY_LIST = "is_hide_inter_flight_city_list";
        /**
         * 用于 查询成功后主页回显
         */
        String KEY_FLIGHT_CITY_SELECT_MODEL = "flight_City_Select_Model";
    }

    /**
     * 飞机票类型，用于传参
     */
    interface FlightType{
        /**
         * 单程或联程去程
         */
        int TYPE_ONE_WAY = 1;
        /**
         * 联程返程
         */
        int TYPE_ROUND_TRIP = 2;
        /**
         * 联程
         */
        int TYPE_MULTI_CITY = 3;

        /**
         * 中转查询
         */
        int TYPE_TRANSFER = 4;
    }

}
