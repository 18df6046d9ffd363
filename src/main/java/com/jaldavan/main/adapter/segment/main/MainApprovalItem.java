/*
 * Renders a row of up to three entry blocks. bind shows the MainModel's message count and the
 * application infoManager's car order count as badges, then scans the FunModels for three keys to
 * fill and reveal the matching sections. Key "8000" fills the approval title, subtitle and icon,
 * "2012" reveals the car block, and "2013" reveals the logistics block and stores its redirect URL
 * in a field. Click listeners set at the end open PendingItemsActivity, OperatorOrderActivity, or
 * that stored URL with a token.
 */
package com.jaldavan.main.adapter.segment.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.daldavel.commonlib.util.StringUtils;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.pick_up_car.OperatorOrderActivity;
import com.jaldavan.funhandler.WxMiniProgramInterceptor;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.activity.PendingItemsActivity;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.main.model.IconModel;
import com.jaldavan.main.model.MainModel;

public class MainApprovalItem extends HomeItemRenderer<MainModel> {
    /**
     * Held on the renderer rather than per holder: each bind that meets a "2013" entry overwrites
     * it, a bind without one keeps the old value, and the logistics listener reads it at click
     * time.
     */
    private String redirectUrl = "";

    @Override
    public void bind(BaseViewHolder holder, MainModel rootModel) {
        Context context = holder.itemView.getContext();
        IconModel model = rootModel.getIconModel();
        if (model == null) return;

        ImageView ivMainApproval = holder.getView(R.id.iv_main_approval);
        ImageView ivMainCar = holder.getView(R.id.iv_main_car);
        TextView tvMainNum = holder.getView(R.id.tv_main_approval_num);
        TextView tvCarNum = holder.getView(R.id.tv_car_num);
        LinearLayout llA = holder.getView(R.id.ll_main_approval);
        LinearLayout llCar = holder.getView(R.id.ll_car);
        LinearLayout llLogistics = holder.getView(R.id.ll_logistics);
        ImageView ivLogistics = holder.getView(R.id.iv_logistics);
        TextView tvLogisticsTitle = holder.getView(R.id.tv_title_logistics);
        TextView tvLogisticsSubTitle = holder.getView(R.id.tv_sub_title_logistics);

        // A count of zero or less hides the whole approval block, not just its badge.
        if (rootModel.getMsgCnt() > 0) {
            llA.setVisibility(View.VISIBLE);
            tvMainNum.setVisibility(View.VISIBLE);
            tvMainNum.setText(String.valueOf(rootModel.getMsgCnt()));
        } else {
            llA.setVisibility(View.GONE);
            tvMainNum.setVisibility(View.GONE);
        }

        // The car badge depends only on the shared order count; whether the car block itself shows
        // is decided by the key scan below.
        if (NimApplication.getInstance().infoManager.getCarOrderCount() > 0) {
            tvCarNum.setVisibility(View.VISIBLE);
            tvCarNum.setText(String.valueOf(NimApplication.getInstance().infoManager.getCarOrderCount()));
        } else {
            tvCarNum.setVisibility(View.GONE);
        }

        // Reset on each bind so a block hides when its key is absent from this model.
        boolean showCar = false;
        boolean showLogistics = false;

        // getFunModels() is dereferenced directly, so it must not be null here; with duplicate
        // keys, later entries overwrite what earlier ones set.
        for (int i = 0; i < model.getFunModels().size(); i++) {
            // This key uses loadFunIcon, while the other two keys use loadIcon.
            if ("8000".equals(model.getFunModels().get(i).getKey())) {
                HomeDataHelper.loadFunIcon(context, ivMainApproval, model.getFunModels().get(i).getKey(), model.getFunModels().get(i).getPicPath());
                holder.setText(R.id.tv_main_approval_title, StringUtils.nullToEmpty(model.getFunModels().get(i).getTitle()));
                holder.setText(R.id.tv_main_approval_sub_title, StringUtils.nullToEmpty(model.getFunModels().get(i).getSubTitle()));
            }
            if ("2012".equals(model.getFunModels().get(i).getKey())) {
                HomeDataHelper.loadIcon(context, ivMainCar, model.getFunModels().get(i).getKey(), model.getFunModels().get(i).getPicPath());
                showCar = true;
            }


            if ("2013".equals(model.getFunModels().get(i).getKey())) {
                this.redirectUrl = model.getFunModels().get(i).getRedirectUrl();

                // A null or empty subtitle hides the subtitle view instead of showing blank text.
                if (model.getFunModels().get(i).getSubTitle() != null && model.getFunModels().get(i).getSubTitle().length() != 0) {
                    tvLogisticsSubTitle.setVisibility(View.VISIBLE);
                    tvLogisticsSubTitle.setText(model.getFunModels().get(i).getSubTitle());
                } else {
                    tvLogisticsSubTitle.setVisibility(View.GONE);
                }
                HomeDataHelper.loadIcon(context, ivLogistics, model.getFunModels().get(i).getKey(), model.getFunModels().get(i).getPicPath());
                showLogistics = true;
            }
        }

        if (showCar) {
            llCar.setVisibility(View.VISIBLE);
        } else {
            llCar.setVisibility(View.GONE);
        }

        if (showLogistics) {
            llLogistics.setVisibility(View.VISIBLE);
        } else {
            llLogistics.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so they capture the current rootModel and context.
        llA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PendingItemsActivity.start(context, rootModel.getHomeDetail());
            }
        });
        llCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OperatorOrderActivity.class);
                context.startActivity(intent);
            }
        });
        llLogistics.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens whatever redirectUrl holds when tapped, which is the value from the most
                // recent bind that set it.
                WxMiniProgramInterceptor.openH5WithToken(context, redirectUrl);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_approval;
    }
}
