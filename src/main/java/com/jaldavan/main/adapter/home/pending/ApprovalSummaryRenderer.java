/*
 * Builds the approval summary card with up to three rows: my applications, my approvals and copied
 * to me. Each row comes from a count and a text in ApprovalModel. bind adds a row only when its
 * count is non-zero and tags it with its tab constant. buildItem fills the row's views. onClick
 * maps the tag to a BusinessActivity launch and reports a behavior path first.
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
import com.jaldavan.activities.business.BusinessActivity;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.ApprovalModel;
import com.jaldavan.main.model.HomeDetailModel;
import com.jaldavan.utils.api.ApiPaths;

public class ApprovalSummaryRenderer extends HomeItemRenderer<HomeDetailModel> implements
        View.OnClickListener {

    //我的申请
    private static final int TAB_APPLY = 0;
    //我的审批
    private static final int TAB_APPROVE = 1;
    //抄送于我
    private static final int TAB_COPY_ME = 2;

    @Override
    public int getLayoutId() {
        return R.layout.item_pending_items_approve_container;
    }


    /**
     * Rows are added in the fixed order apply, approve, copy-me, and each row's tag is the boxed
     * tab constant that onClick unboxes. The container is cleared first because the holder may be
     * recycled.
     */
    @Override
    public void bind(BaseViewHolder holder, HomeDetailModel model) {
        final Context context = holder.itemView.getContext();
        final LinearLayout container = holder.getView(R.id.ll_pending_items_container);
        final ApprovalModel approval = model.getApproval();
        container.removeAllViews();
        if (approval.getApplyCnt() != 0) {
            View view = buildItem(context, TAB_APPLY, approval.getApplyInfo(),
                    approval.getApplyCnt());
            view.setTag(TAB_APPLY);
            view.setOnClickListener(this);
            container.addView(view);
        }
        if (approval.getApproveCnt() != 0) {
            View view = buildItem(context, TAB_APPROVE, approval.getApproveInfo(),
                    approval.getApproveCnt());
            view.setTag(TAB_APPROVE);
            view.setOnClickListener(this);
            container.addView(view);
        }
        if (approval.getCopyMeCnt() != 0) {
            View view = buildItem(context, TAB_COPY_ME, approval.getCopyMeInfo(),
                    approval.getCopyMeCnt());
            view.setTag(TAB_COPY_ME);
            view.setOnClickListener(this);
            container.addView(view);
        }
        // Hides the divider of whichever row ended up last. If only the apply and approve counts
        // are non-zero, the approve row loses its line. If all three counts are zero, the
        // container stays empty and this step is skipped.
        if (container.getChildCount() != 0) {
            View childAt = container.getChildAt(container.getChildCount() - 1);
            childAt.findViewById(R.id.view_item_approve_line).setVisibility(View.GONE);
        }
    }


    /**
     * Inflates one row and sets its label from the tab constant, its text and its count via
     * HomeDataHelper.buildCountText. An unknown itemType leaves the label at the layout default.
     * The caller sets the tag and the listener.
     */
    private View buildItem(Context context, int itemType, String text, int num) {
        View view = View.inflate(context, R.layout.item_pending_items_approve, null);
        TextView tvTag = view.findViewById(R.id.tv_item_approve_tag);
        TextView tvText = view.findViewById(R.id.tv_item_approve_text);
        TextView tvNum = view.findViewById(R.id.tv_item_approve_num);
        ImageView imageView = view.findViewById(R.id.iv_item_approve_num_arrow);
        imageView.setColorFilter(context.getResources().getColor(R.color.C999999));
        tvText.setText(text);
        switch (itemType) {
            case TAB_APPLY: {
                tvTag.setText("我的申请");
                break;
            }
            case TAB_APPROVE: {
                tvTag.setText("我的审批");
                break;
            }
            case TAB_COPY_ME: {
                tvTag.setText("抄送于我");
                break;
            }
            default:
                break;
        }
        tvNum.setText(HomeDataHelper.buildCountText(context, num));
        return view;
    }

    /**
     * All three tabs open BusinessActivity after reporting the same smallApprovalPath. The "type"
     * extra is absent for apply, 1 for approve and 2 for copy-me, so the apply case relies on the
     * receiver's default.
     */
    @Override
    public void onClick(View v) {
        final Context context = v.getContext();
        // The cast unboxes the Integer set in bind; only views built there get this listener, so
        // the tag is always present.
        final int type = (int) v.getTag();
        switch (type) {
            case TAB_APPLY: {
                Intent intentSaoMiao = new Intent(context, BusinessActivity.class);
                ApiPaths.reportBehavior(context, ApiPaths.smallApprovalPath);
                context.startActivity(intentSaoMiao);
                break;
            }
            case TAB_APPROVE: {
                Intent intentSaoMiao = new Intent(context, BusinessActivity.class);
                intentSaoMiao.putExtra("type", 1);
                ApiPaths.reportBehavior(context, ApiPaths.smallApprovalPath);
                context.startActivity(intentSaoMiao);
                break;
            }
            case TAB_COPY_ME: {
                Intent intentSaoMiao = new Intent(context, BusinessActivity.class);
                intentSaoMiao.putExtra("type", 2);
                ApiPaths.reportBehavior(context, ApiPaths.smallApprovalPath);
                context.startActivity(intentSaoMiao);
                break;
            }
            default:
                break;
        }
    }
}
