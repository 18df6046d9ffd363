/*
 * Renders a two-column grid card from the MainModel's IconModel. bind clears the GridLayout and
 * adds one inflated tile per FunModel with title, subtitle and icon. Each tile opens its function
 * through HomeDataHelper.launchFunc when tapped.
 */
package com.jaldavan.main.adapter.segment.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.GridUtils;
import com.daldavel.commonlib.util.StringUtils;
import com.jaldavan.activities.R;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.main.model.IconModel;
import com.jaldavan.main.model.MainModel;

import java.util.List;

public class IntegralWealItem extends HomeItemRenderer<MainModel> {

    @Override
    public void bind(BaseViewHolder holder, MainModel rootModel) {

        IconModel model = rootModel.getIconModel();
        // Without an icon model the grid keeps whatever a previous bind left in it.
        if (model == null) return;

        List<FunModel> funItems = model.getFunModels();

        Context context = holder.itemView.getContext();

        GridLayout gl = holder.getView(R.id.gl);
        gl.setOrientation(GridLayout.VERTICAL);
        gl.setColumnCount(2);
        // Columns are set before the row count because calcRowCount reads getColumnCount; e.g.
        // with 2 columns the row count is computed from the list.
        gl.setRowCount(GridUtils.calcRowCount(gl.getColumnCount(), funItems));

        // Clearing first keeps a recycled holder from accumulating tiles from earlier binds.
        gl.removeAllViews();
        // A null list yields an empty grid.
        int count = funItems == null ? 0 : funItems.size();
        for (int i = 0; i < count; i++) {
            FunModel funItem = funItems.get(i);
            View root = View.inflate(context, R.layout.item_main_integral_weal_sub, null);
            // The tag carries this tile's FunModel so the shared listener body can recover it from
            // the clicked view.
            root.setTag(funItem);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 入口的item
                    FunModel funItem = (FunModel) v.getTag();
                    HomeDataHelper.launchFunc(context, funItem);
                }
            });

            TextView tvTitle = root.findViewById(R.id.tv_main_integral_weal_title);
            TextView tvSubTitle = root.findViewById(R.id.tv_main_integral_weal_sub_title);
            ImageView iv = root.findViewById(R.id.iv_main_integral_weal_pic);

            tvTitle.setText(StringUtils.nullToEmpty(funItem.getTitle()));
            tvSubTitle.setText(StringUtils.nullToEmpty(funItem.getSubTitle()));
            // The icon is loaded from both the function key and its picture path.
            HomeDataHelper.loadFunIcon(context, iv, funItem.getKey(), funItem.getPicPath());

            GridUtils.addChild(gl, i, root,
                    DisplayUtil.dp2px(context, 3.0F), 0, false);
        }

    }

    @Override
    public int getLayoutId() {
        // Layout that holds the gl grid looked up in bind.
        return R.layout.item_main_integral_weal;
    }
}
