/*
 * Binds the header row of a MainModel. It pushes a view down to make room for a translucent status
 * bar, shows the company name, and paints the background with the first color parsed from the
 * item's background color string.
 */
package com.jaldavan.main.adapter.segment.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.daldavel.commonlib.util.StatusBarUtil;
import com.jaldavan.activities.R;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.MainModel;

public class TitleBinder extends HomeItemRenderer<MainModel> {

    @Override
    public int getLayoutId() {
        return R.layout.main_item_title;
    }

    @Override
    public void bind(BaseViewHolder helper, MainModel item) {
        Context context = helper.itemView.getContext();
        View titleBgView = helper.getView(R.id.main_item_title_bg);
        View viewNeedOffsetView = helper.getView(R.id.view_need_offset);
        TextView tvCompanyName1 = (TextView) helper.getView(R.id.tv_company_name_1);

        // The cast requires the item view's context to be an Activity; any other context throws
        // ClassCastException here.
        StatusBarUtil.setTranslucentForOffsetView((Activity) context, 0, viewNeedOffsetView);

        tvCompanyName1.setText(item.getCompanyName());
        int[] colors = HomeDataHelper.parseGradientColors(item.getBgColor());
        // Only element 0 of the parsed gradient colors is used, as a flat color.
        titleBgView.setBackgroundColor(colors[0]);
    }


}
