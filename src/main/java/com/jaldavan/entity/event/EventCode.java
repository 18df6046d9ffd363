/*
 * Declares the int codes as constants of an interface, so each is implicitly public, static and
 * final and can be read as EventCode.NAME without an instance. The values are not in declaration
 * order: 10002 sits after 10018. Check the whole list before choosing a value for a new code; as
 * written, no two codes share a value.
 */
package com.jaldavan.entity.event;

/**
 * eventbus状态码
 */
public interface EventCode {
    /**
     * 首页广告图片刷新通知状态码
     */
    int NOTIFY_HOME_PIC = 0;

    /**
     * 通知详情页里,出差搭档列表刷新
     */
    int NOTIFY_BUSINESS_MAN_LIST = 1;

    /**
     * Has no doc comment of its own. The value 3 is skipped, since the next declared code is 4.
     */
    int BUSINESS_MAN_SEARCH_VALUE = 2;

    /**
     * 跳转登录模块
     * */
    int TO_LOGIN = 4;
    /**
     * 预订审批单条数
     * */
    int BOOKING_APPROVAL_COUNT = 10001;

    /**
     *添加/编辑 乘火车旅客
     */
    int ADD_OR_EDIT_TRAIN_PASSENGER = 10003;

    /**
     * 删除乘火车旅客
     */
    int DELETE_TRAIN_PASSENGER = 10004;

    /**
     * 统一审批页需要刷新火车列表
     */
    int UNIFY_APPROVE_TRAIN = 10005;

    /**
     * Declared without a doc comment, between the codes 10005 and 10007.
     */
    int ADD_TRAIN_CHILDREN_TICKET = 10006;

    /**
     * 乘火车 无火车票 票价价格 只更新乘车人信息
     */
    int ONLY_EDIT_TRAIN_PASSENGER_INFO = 10007;

    /**
     * 选择火车 意外保险
     */
    int SELECT_TRAIN_INSURANCE = 10008;

    /**
     * 选择联系人
     */
    int SELECT_LINK_MAN = 10009;

    /**
     * 选择项目
     */
    int SELECT_PROJECT_NAME = 10010;

    /**
     * 抄送列表 刷新数量
     */
    int BUSINESS_CC_REFRESH_CNT = 10011;
    /**
     * 预订审批单数量通知状态号
     * */
    int BOOKING_APPROVAL_COUNT_NOTIFY = 10012;
    /***
     * 预订审批列表刷新
     ***/
    int BOOKING_LIST_REFRESH = 10013;
    /**
     * 隐藏首页用车
     ***/
    int HIDE_CAR_TAB = 10014;
    /**
     * 刷新我的页面数据
     */
    int REFRESH_MINE_DATA = 10015;
    /**
     * 检测app升级状态
     */
    int CHECK_APP_UPDATE = 10016;
    /**
     * 刷新抄送我的数量
     */
    int REFRESH_COPY_TO_ME_COUNT = 10017;
    /**
     * 刷新审批超时单数量
     */
    int REFRESH_APPROVAL_TIME_OUT_COUNT = 10018;

    /**
     * 刷新首页
     */
    int REFRESH_MAIN_PAGE_DATA = 10002;

    /**
     * 保存常用联系人
     */
    int SAVE_PASSENER_INFO = 10019;

    /**
     * 选择国籍
     */
    int SELECT_PASSENGER_COUNTRY = 10020;
    /**
     * 12306登录成功
     */
    int TRAIN_12306_LOGIN_SUCCESS = 10021;

    /**
     * 选择部门
     */
    int SELECT_DEPARTMENT = 10022;

    /**
     * 外部账号登录
     */
    int OUT_LOGIN = 10023;

    /**
     * 外账登录失败，二次登陆
     */
    int LOGIN=10024;

    /**
     *删除获取常用地址
     */
    int DEL_HISTORY=10025;
    /**
     * 删除登陆账号后的地址
     */
    int DEL_HISTORY_LOGIN=10026;
    /**
     * 12306登录失败
     */
    int TRAIN_12306_LOGIN_FAIL=10027;

    /**
     * Highest value in the interface, so 10029 is the first value above every existing code.
     */
    int TRAIN_BACK=10028;
}
