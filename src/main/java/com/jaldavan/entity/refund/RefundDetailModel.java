/*
 * Serializable holder for a refund detail screen: three refund amounts, kept as display strings,
 * and a list of expandable groups built from RefundPersonModel and RefundStatusModel. It holds no
 * logic, and every field starts out null until it is set.
 */
package com.jaldavan.entity.refund;

import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 退票详情Model
 */

public class RefundDetailModel implements Serializable {

    /**
     * 已退
     */
    private String alreadyRefundMoney;

    /**
     * 乘机人以及乘机人下面的票号
     */
    private List<ExpandGroupItemEntity<RefundPersonModel, RefundStatusModel>> expandGroupItemEntities;

    /**
     * 退票处理中金额
     */
    private String refundProcessMoney;

    /**
     * 退票总金额
     */
    private String refundTotalMoney;

    public String getAlreadyRefundMoney() {
        return alreadyRefundMoney;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are also
     * seen by this model.
     */
    public List<ExpandGroupItemEntity<RefundPersonModel, RefundStatusModel>> getExpandGroupItemEntities() {
        return expandGroupItemEntities;
    }

    public String getRefundProcessMoney() {
        return refundProcessMoney;
    }

    public String getRefundTotalMoney() {
        return refundTotalMoney;
    }

    public void setAlreadyRefundMoney(String alreadyRefundMoney) {
        this.alreadyRefundMoney = alreadyRefundMoney;
    }

    public void setExpandGroupItemEntities(List<ExpandGroupItemEntity<RefundPersonModel, RefundStatusModel>> expandGroupItemEntities) {
        this.expandGroupItemEntities = expandGroupItemEntities;
    }

    public void setRefundProcessMoney(String refundProcessMoney) {
        this.refundProcessMoney = refundProcessMoney;
    }

    public void setRefundTotalMoney(String refundTotalMoney) {
        this.refundTotalMoney = refundTotalMoney;
    }
}
