/*
 * Fills one card with workflow rows, choosing between two workflow lists from the model by the
 * holder's item view type. bind rebuilds the rows on each call. Each row carries its
 * WorkflowListModel as a keyed tag and uses this renderer as its click listener. onClick reads
 * that tag back and opens ApprovalActivityNew on the page matching the row's tab index.
 */
package com.jaldavan.main.adapter.home.pending;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.activity.ApprovalActivityNew;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.HomeDetailModel;
import com.jaldavan.main.model.OrderApprovalModel;

import java.util.List;

public class ApprovalContainerRenderer extends HomeItemRenderer<HomeDetailModel> implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.item_pending_items_approve_container;
    }

    @Override
    public void bind(BaseViewHolder holder, HomeDetailModel model) {
        final Context context = holder.itemView.getContext();
        // View type 2 selects the user's own workflow and 64 the CC workflow; any other type
        // leaves orderApprovalModel null, so this renderer must only be registered for those two
        // view types.
        final int itemViewType = holder.getItemViewType();
        OrderApprovalModel orderApprovalModel = null;
        switch (itemViewType) {
            case 2:
                orderApprovalModel = model.getMyWorkflow();
                break;
            case 64:
                orderApprovalModel = model.getCCWorkFlow();
                break;
        }

        LinearLayout container = holder.getView(R.id.ll_pending_items_container);
        List<OrderApprovalModel.WorkflowListModel> workflowList = orderApprovalModel.getWorkflowList();
        // The holder may be recycled, so rows from the previous bind are cleared first; otherwise
        // they would pile up under the new ones.
        container.removeAllViews();
        int listSize = workflowList.size();
        for (int i = 0; i < listSize; i++) {
            OrderApprovalModel.WorkflowListModel workflowListModel = workflowList.get(i);
            // Each row is freshly inflated and stores its model under tag_work_flow_list_model, so
            // onClick can recover it without holding the list.
            View view = View.inflate(context, R.layout.item_pending_items_approve, null);
            view.setTag(R.id.tag_work_flow_list_model, workflowListModel);
            view.setOnClickListener(this);
            TextView tvTag = view.findViewById(R.id.tv_item_approve_tag);
            TextView tvNum = view.findViewById(R.id.tv_item_approve_num);
            TextView tvText = view.findViewById(R.id.tv_item_approve_text);
            View viewLine = view.findViewById(R.id.view_item_approve_line);
            ImageView imageView = view.findViewById(R.id.iv_item_approve_num_arrow);
            imageView.setColorFilter(context.getResources().getColor(R.color.C999999));
            tvTag.setText(workflowListModel.getTabName());
            String applicant = workflowListModel.getApplicant();
            String time = workflowListModel.getTime();
            String statusName = workflowListModel.getStatusName();
            tvNum.setText(HomeDataHelper.buildCountText(context, workflowListModel.getCnt()));
            // The detail line joins time, applicant and status name with single spaces.
            tvText.setText(time + " " + applicant + " " + statusName);
            // Only the last row loses its divider. With three items, rows 0 and 1 keep it and row
            // 2 hides it. Because rows are newly inflated, visibility never needs resetting.
            if (i == listSize - 1) {
                viewLine.setVisibility(View.GONE);
            }
            container.addView(view);
        }

    }

    @Override
    public void onClick(View v) {
        // Tab index 2 opens ApprovalActivityNew on page 0, and index 4 opens it on page 2; any
        // other index does nothing.
        final OrderApprovalModel.WorkflowListModel workflowModel = (OrderApprovalModel.WorkflowListModel) v.getTag(R.id.tag_work_flow_list_model);
        final Context context = v.getContext();
        final int tabType = workflowModel.getTabIndex();
        switch (tabType) {
            case 2:
                ApprovalActivityNew.start(context, 0);
                break;
            case 4:
                ApprovalActivityNew.start(context, 2);
                break;
        }

    }
}
