package com.jaldavan.contract;

import com.daldavel.commonlib.model.UserInfo;
import com.jaldavan.entity.FlightTransPeopleBean;

/**
 * 乘客列表对外公开的能力
 */
public interface PassengerListCallback {
    /**
     * 通知刷新乘机人列表
     * */
    void refreshPassengers();
    /**
     * 获取当前用户信息
     * */
    UserInfo getUserInfo();
    /**
     * 点击编辑乘机人事件
     * @param bean 乘机人信息
     * */
    void onEditPassengerInfoEvent(FlightTransPeopleBean bean);

    /**
     * 通知乘机人选择数量变化事件
     * @param selectCount 选择的乘机人数量
     * */
    void onSelectCountEvent(int selectCount);

    /**
     * 通知选择数量是否超限
     * @param selectCount 选择的乘机人数量
     * @return true 已达上限，不可再选
     * */
    boolean isSelectCountBeyond(int selectCount);

    /**
     * 取消勾选乘机人时是否拦截
     * @param bean 乘机人信息
     * @return true 拦截，保持选中
     * */
    boolean interceptUncheck(FlightTransPeopleBean bean);
}
