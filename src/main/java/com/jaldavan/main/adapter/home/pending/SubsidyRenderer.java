/*
 * Lists subsidy application entries as rows in a shared approval container. Each row shows a tab
 * name, a "time applicant status" line and a count, and tags itself with its DTO. onClick uses
 * that DTO to open ReimburseWebViewActivity at the DTO's H5 URL and tab index.
 */
package com.jaldavan.main.adapter.home.pending;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldavan.activities.R;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.activity.ReimburseWebViewActivity;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.HomeDetailModel;
import com.jaldavan.main.model.SubsidyApply;

import java.util.List;

/**
 * 补贴申请
 */
public class SubsidyRenderer extends HomeItemRenderer<HomeDetailModel> implements
        View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.item_pending_items_approve_container;
    }


    @Override
    public void bind(BaseViewHolder holder, HomeDetailModel model) {
        final Context context = holder.itemView.getContext();
        final LinearLayout container = holder.getView(R.id.ll_pending_items_container);
        // Clears rows from any earlier bind of this recycled holder before adding the new list.
        container.removeAllViews();
        List<SubsidyApply.HomeDetailSubsidyDto> subsidyApplyList =
                model.getSubsidyApply().getSubsidyApplyList();
        int size = subsidyApplyList.size();
        for (int i = 0; i < size; i++) {
            SubsidyApply.HomeDetailSubsidyDto homeDetailSubsidyDto = subsidyApplyList.get(i);
            View view = View.inflate(context, R.layout.item_pending_items_approve, null);
            view.setOnClickListener(this);
            // The DTO is stored as the plain tag; onClick casts it back, so nothing else may
            // overwrite this tag.
            view.setTag(homeDetailSubsidyDto);
            TextView tvTag = view.findViewById(R.id.tv_item_approve_tag);
            TextView tvText = view.findViewById(R.id.tv_item_approve_text);
            TextView tvNum = view.findViewById(R.id.tv_item_approve_num);
            ImageView imageView = view.findViewById(R.id.iv_item_approve_num_arrow);
            imageView.setColorFilter(context.getResources().getColor(R.color.C999999));
            View viewLine = view.findViewById(R.id.view_item_approve_line);
            String tabName = homeDetailSubsidyDto.getTabName();
            String time = homeDetailSubsidyDto.getTime();
            String statusName = homeDetailSubsidyDto.getStatusName();
            String applicant = homeDetailSubsidyDto.getApplicant();
            // TextUtils.isEmpty is true for both null and "", so a missing tab name shows as a
            // blank label.
            if (TextUtils.isEmpty(tabName)) {
                tabName = "";
            }
            tvTag.setText(tabName);
            tvText.setText(time + " " + applicant + " " + statusName);
            tvNum.setText(
                    HomeDataHelper.buildCountText(context, homeDetailSubsidyDto.getCnt()));
            // Only the final row hides its divider. For a list of size 1, the single row has no
            // line.
            if (i == size - 1) {
                viewLine.setVisibility(View.GONE);
            }
            container.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        final Context context = v.getContext();
        SubsidyApply.HomeDetailSubsidyDto homeDetailSubsidyDto =
                (SubsidyApply.HomeDetailSubsidyDto) v.getTag();
        // The tab index is passed through Integer.valueOf along with the H5 URL. If the index is a
        // string, it must be a decimal integer or a NumberFormatException is thrown here.
        ReimburseWebViewActivity.start(context, homeDetailSubsidyDto.getH5Url(),
                Integer.valueOf(homeDetailSubsidyDto.getTabIndex()));
    }
}
