package com.jaldavan.hotel.adapter;

import android.view.View;

import com.jaldavan.entity.HotelRatePlan;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.widget.HintDialog;

/**
 * Click listener for the order button of a hotel room rate plan.
 *
 * @see HotelMRoomAdapter.RoomPriceHolder
 * @see ViolationDialogListener
 */
class FlightOrderClickListener implements View.OnClickListener {
    /** Holder the order button belongs to */
    final HotelMRoomAdapter.RoomPriceHolder holder;
    /** Whether the company policy is checked before ordering */
    final boolean checkPolicy;
    /** The rate plan to order */
    final HotelRatePlan plan;

    FlightOrderClickListener(HotelMRoomAdapter.RoomPriceHolder holder, boolean checkPolicy, HotelRatePlan plan) {
        this.holder = holder;
        this.checkPolicy = checkPolicy;
        this.plan = plan;
    }

    @Override
    public void onClick(View view) {
        // Block booking when the plan is not available under the company policy
        if (checkPolicy && !plan.isAvailable()) {
            DialogUtils.showErrorMessage(holder.activity, "根据贵公司的订购政策，您无法预订此房间");
            return;
        }
        // Ask whether to place the order or only add the trip
        if (holder.activity.getIntent().getIntExtra("from", 0) == 1) {
            HintDialog dialog = new HintDialog(holder.activity,
                    new ViolationDialogListener(this));
            dialog.setTitle("提醒");
            dialog.setMsg("是否前去下单");
            dialog.setButtonShow("仅添加行程", "前往下单");
            dialog.show();
        } else {
            holder.showTaxPolicy(checkPolicy, plan);
        }
    }
}
