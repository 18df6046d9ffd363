/*
 * Renders the pending flight refund or change application card. It shows one row per flight leg,
 * the passengers, the application time and the total count, and the whole card opens
 * FlightExitChangeOrderApplyActivity.
 */
package com.jaldavan.main.adapter.home.pending;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightExitChangeOrderApplyActivity;
import com.jaldavan.entity.flight.FlightExitChangeApplySimpleInfo;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.HomeDetailModel;
import com.jaldavan.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class RefundTicketRenderer extends HomeItemRenderer<HomeDetailModel> {

    @Override
    public int getLayoutId() {
        return R.layout.item_pending_items_refunds_ticket_approve;
    }

    @Override
    public void bind(BaseViewHolder holder, HomeDetailModel model) {
        final Context context = holder.itemView.getContext();
        LinearLayout llOrderParent = holder.getView(R.id.ll_refunds_ticket_journey_order_parent);
        TextView tvPersonName = holder.getView(R.id.tv_refunds_ticket_person_name);
        TextView tvApplyTime = holder.getView(R.id.tv_refunds_ticket_apply_time);
        TextView tvApproveNum = holder.getView(R.id.tv_item_approve_num);

        final FlightExitChangeApplySimpleInfo flightApplyOrder = model.getFlightApplyOrder();
        List<FlightExitChangeApplySimpleInfo.Leg> legs = flightApplyOrder.getLegs();
        tvApproveNum.setText(
                HomeDataHelper.buildCountText(context, model.getFlightApplyOrderTotal()));
        // Leg rows from an earlier bind are removed because the holder is reused.
        llOrderParent.removeAllViews();
        int flightCount = legs.size();
        // Sequence numbers appear only when there is more than one leg. With 3 legs the rows show
        // 1, 2 and 3; with a single leg the number view is hidden.
        boolean showNum = flightCount > 1;
        for (int i = 0; i < legs.size(); i++) {
            FlightExitChangeApplySimpleInfo.Leg leg = legs.get(i);
            View view = View.inflate(context, R.layout.item_journey_order, null);
            TextView tvOrderNum = view.findViewById(R.id.tv_item_journey_order_num);
            TextView tvOrderTime = view.findViewById(R.id.tv_item_journey_order_time);
            TextView tvOrderAddress = view.findViewById(R.id.tv_item_journey_order_address);
            if (showNum) {
                tvOrderNum.setVisibility(View.VISIBLE);
                tvOrderNum.setText(String.valueOf(i + 1));
            } else {
                tvOrderNum.setVisibility(View.GONE);
            }
            // The departure time is reformatted to MM-dd. On a ParseException the stack trace is
            // printed and the freshly inflated row keeps its layout default text.
            try {
                tvOrderTime.setText(DateUtils.convertDateFormat("MM-dd", leg.getDepartureTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvOrderAddress.setText(leg.getDepartureCity() + "-" + leg.getArrivalCity());
            llOrderParent.addView(view);
        }
        // Order type "1" labels the passengers as refund (退票) passengers; any other value labels
        // them as change (改签) passengers.
        if (flightApplyOrder.getApplyOrderType().equals("1")) {
            tvPersonName.setText("退票乘客:" + flightApplyOrder.getPassengers());
        } else {
            tvPersonName.setText("改签乘客:" + flightApplyOrder.getPassengers());
        }
        // On a parse failure the time is cleared, so a recycled holder never shows a stale time
        // from a previous model.
        try {
            tvApplyTime.setText(
                    "申请时间:" + DateUtils.convertDateFormat("yyyy-MM-dd HH:mm", flightApplyOrder.getApplyOrderTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            tvApplyTime.setText("");
        }
        // A new listener replaces the old one on every bind. It captures this bind's context and
        // starts the activity with no extras.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FlightExitChangeOrderApplyActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
