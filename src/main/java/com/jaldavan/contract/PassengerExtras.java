package com.jaldavan.contract;

/**
 * 乘机人页面参数
 * */
public interface PassengerExtras {
    /**
     * 新增乘机人
     * */
    int REQUEST_ADD_PASSENGER = 100;
    /**
     * 修改乘机人
     * */
    int REQUEST_EDIT_PASSENGER = 200;
    /**
     * 选择乘机人
     * */
    int REQUEST_SELECT_PASSENGER = 300;
    /**
     * 乘机人列表
     * */
    String PERSON_LIST = "PERSONLIST";
    /**
     * 可选数量
     * */
    String MAX_SELECT_COUNT = "MAX_SELECT_COUNT";
    /**
     * 乘机人信息
     * */
    String PERSON_BEAN = "PERSON_BEAN";
    /**
     * 页面来源
     * */
    String FROM_TYPE = "FROM_TYPE";

}
