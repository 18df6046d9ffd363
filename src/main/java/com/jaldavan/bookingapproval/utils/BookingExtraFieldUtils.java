/*
 * Two stateless static helpers for the booking approval screens. One copies a train order's backup
 * fields into display DTOs in input order; the other maps an order status string to a color int.
 */
package com.jaldavan.bookingapproval.utils;

import android.graphics.Color;

import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean;
import com.jaldavan.entity.TrainOrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class BookingExtraFieldUtils {

    /**
     * 将 BackupField 转换为 OrderExtraValDisDto
     */
    public static List<BookingApprovalDetailBean.ApprovalInformations.OrderExtraValDisDto> convertBackupFields(
            List<TrainOrderDetailBean.BackupField> backupFields) {

        // The result is a new list with one DTO per input entry in the same order; empty input
        // gives an empty list, and a null list throws NullPointerException at the loop.
        List<BookingApprovalDetailBean.ApprovalInformations.OrderExtraValDisDto> result = new ArrayList<>();

        for (TrainOrderDetailBean.BackupField field : backupFields) {
            BookingApprovalDetailBean.ApprovalInformations.OrderExtraValDisDto dto =
                    new BookingApprovalDetailBean.ApprovalInformations.OrderExtraValDisDto();
            // The field name fills both the display name and the column name, so the two always
            // match.
            dto.setDisName(field.getFieldName());
            dto.setColName(field.getFieldName());
            dto.setColValue(field.getFieldValue());
            result.add(dto);
        }

        return result;
    }

    /**
     * A null status throws NullPointerException at the switch. Any unlisted string falls to
     * default and gets the same #FF0000 as the cancelled and failed group; for example "出票中"
     * yields #2A86E8.
     */
    public static int getStatusColor(String status) {
        int resultColor = 0;
        switch (status) {
            case "预订成功":
            case "预定成功":
            case "出票完成":
            case "出票成功":
            case "已出票":
                resultColor = Color.parseColor("#07AA1E");
                break;
            case "出票中":
            case "确认中":
                resultColor = Color.parseColor("#2A86E8");
                break;
            case "待支付":
            case "待处理":
                resultColor = Color.parseColor("#FF6E00");
                break;
            case "交易关闭":
            case "交易取消":
            case "已取消":
            case "出票失败":
            case "已撤回":
                resultColor = Color.parseColor("#FF0000");
                break;
            default:
                resultColor = Color.parseColor("#FF0000");
                break;
        }
        return resultColor;
    }
}
