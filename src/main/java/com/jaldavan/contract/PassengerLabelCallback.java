package com.jaldavan.contract;

/**
 * 乘机人筛选对外公开的能力
 */
public interface PassengerLabelCallback extends PassengerListCallback{
    /**
     * @param count 选择的乘机人数量
     * @return 对应数量的提示文案
     * */
    String getCountLabel(int count);
}
