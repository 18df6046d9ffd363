/*
 * Renders the information-feed card: bind takes the feed list from the MainModel's
 * HomeDetailModel. It rebuilds a one-column GridLayout with one inflated entry per MainInfoModel,
 * each showing a title, button text and a cover image loaded by Glide. Tapping an entry with a
 * non-empty goUrl reports its behavior point and opens WebViewDetailActivity with the page title
 * and URL. Tapping an entry without a URL does nothing.
 */
package com.jaldavan.main.adapter.segment.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.GridUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.entity.MainInfoModel;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.HomeDetailModel;
import com.jaldavan.main.model.MainModel;
import com.jaldavan.utils.api.ApiPaths;

import java.util.List;

public class InformationStreamItem extends HomeItemRenderer<MainModel> {

    @Override
    public void bind(BaseViewHolder holder, MainModel model) {
        HomeDetailModel homeDetail = model.getHomeDetail();

        // With no detail model, bind returns before touching the grid, so earlier children stay
        // visible.
        if (homeDetail == null) return;

        List<MainInfoModel> items = homeDetail.getLstInfoFlow();

        Context context = holder.itemView.getContext();
        GridLayout gl = holder.getView(R.id.gl_main_information_cover);
        gl.setColumnCount(1);
        gl.setRowCount(GridUtils.calcRowCount(gl.getColumnCount(), items));

        // Children are cleared so a recycled holder does not stack entries from its previous bind.
        gl.removeAllViews();
        // A null feed list leaves the grid empty.
        int count = items == null ? 0 : items.size();
        for (int i = 0; i < count; i++) {
            MainInfoModel item = items.get(i);
            View root = View.inflate(context, R.layout.item_main_information_stream, null);
            root.setTag(item);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转h5
                    MainInfoModel obj = (MainInfoModel) v.getTag();
                    if (!TextUtils.isEmpty(obj.getGoUrl())) {

                        Intent intent = new Intent();
                        intent.setClass(context, WebViewDetailActivity.class);
                        intent.putExtra("title", obj.getPageTitle());
                        intent.putExtra("url", obj.getGoUrl());
                        //用户行为分析
                        ApiPaths.reportBehavior(context, obj.getPointCode());
                        context.startActivity(intent);
                    }
                }
            });
            TextView tvTitle = root.findViewById(R.id.iv_main_information_title);
            ImageView iv_main_information_root = root.findViewById(R.id.iv_main_information_cover);
            TextView tvLeft = root.findViewById(R.id.tv_main_information_title_right);
            tvTitle.setText(item.getTitle());
            tvLeft.setText(item.getButtonText());
            // An empty image URL shows the placeholder directly; otherwise Glide loads the URL and
            // falls back to the same drawable on error.
            if (!TextUtils.isEmpty(item.getImage())) {
                com.bumptech.glide.Glide.with(context)
                        .load(item.getImage())
                        .error(R.drawable.information_flow_loading)
                        .into(iv_main_information_root);
            } else {
                iv_main_information_root.setImageResource(R.drawable.information_flow_loading);
            }
            GridUtils.addChild(gl, i, root, 0,
                    DisplayUtil.dp2px(context, 6.0F), false);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout holding the gl_main_information_cover grid used above.
        return R.layout.layout_main_information_stream;
    }
}
