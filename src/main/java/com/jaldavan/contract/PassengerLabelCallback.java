package com.jaldavan.contract;

/**
 * 乘机人筛选对外公开的能力
 */
public interface PassengerLabelCallback extends PassengerListCallback{
    /**
     * @param type 分组类型，1 已选组，其他为未选组
     * @return 分组标题
     * */
    String getGroupTitle(int type);
}
