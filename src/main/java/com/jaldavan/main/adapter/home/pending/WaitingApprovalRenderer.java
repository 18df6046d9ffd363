/*
 * Shows waiting-approval rows for flight and hotel bookings in the shared approval container. bind
 * builds one row per WaitingApprovalModel and tags it with its business type. onClick opens
 * OrderingPolicyActivity, adding an extra unless the type is 1.
 */
package com.jaldavan.main.adapter.home.pending;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldavan.activities.R;
import com.jaldavan.activities.orderpolicy.OrderingPolicyActivity;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.HomeDetailModel;
import com.jaldavan.main.model.WaitingApprovalModel;

import java.util.List;

import app.crash.CrashReporter;

public class WaitingApprovalRenderer extends HomeItemRenderer<HomeDetailModel> implements
        View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.item_pending_items_approve_container;
    }


    @Override
    public void bind(BaseViewHolder holder, HomeDetailModel model) {
        final Context context = holder.itemView.getContext();
        final LinearLayout container = holder.getView(R.id.ll_pending_items_container);
        container.removeAllViews();
        List<WaitingApprovalModel> lstWaitingApproval = model.getLstWaitingApproval();
        int size = lstWaitingApproval.size();
        for (int i = 0; i < size; i++) {
            WaitingApprovalModel waitingApprovalModel = lstWaitingApproval.get(i);
            View view = View.inflate(context, R.layout.item_pending_items_approve, null);
            // The business type is stored as a boxed Integer, which onClick unboxes to decide
            // which screen variant to open.
            view.setTag(waitingApprovalModel.getBusinessType());
            view.setOnClickListener(this);
            TextView tvTag = view.findViewById(R.id.tv_item_approve_tag);
            TextView tvText = view.findViewById(R.id.tv_item_approve_text);
            TextView tvNum = view.findViewById(R.id.tv_item_approve_num);
            View viewLine = view.findViewById(R.id.view_item_approve_line);
            ImageView imageView = view.findViewById(R.id.iv_item_approve_num_arrow);
            imageView.setColorFilter(context.getResources().getColor(R.color.C999999));
            int businessType = waitingApprovalModel.getBusinessType();
            // Type 1 is labeled 机票 (flight) and type 4 is labeled 酒店 (hotel); any other type keeps
            // the layout's default label text.
            switch (businessType) {
                case 1:
                    tvTag.setText("机票");
                    break;
                case 4:
                    tvTag.setText("酒店");
                    break;
                default:
                    break;
            }
            String applicant = waitingApprovalModel.getApplicant();
            // The application time has every 'T' replaced with a space, so an ISO-style date-time
            // reads as date, space, time. It is followed by the applicant and 提交申请 ("submitted
            // application").
            tvText.setText(waitingApprovalModel.getApplicatTime().replace("T", " ") + " " + applicant + " 提交申请");
            if (i == size - 1) {
                viewLine.setVisibility(View.GONE);
            }
            // The count arrives as a string. "12" shows 12, while an unparsable value is reported
            // to CrashReporter and shown as 0 instead of breaking the bind.
            int count = 0;
            try {
                count = Integer.parseInt(waitingApprovalModel.getCount());
            } catch (Exception e) {
                CrashReporter.reportException(e);
            }
            tvNum.setText(HomeDataHelper.buildCountText(context, count));
            container.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        final Context context = v.getContext();
        // Type 1 starts OrderingPolicyActivity with no extras; every other type, including 4, adds
        // the extra "type" set to 1.
        final int type = (int) v.getTag();
        if (1 == type) {
            context.startActivity(new Intent(context, OrderingPolicyActivity.class));
        } else {
            Intent intent = new Intent(context, OrderingPolicyActivity.class);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }
    }
}
