/*
 * Lays out a MainModel's function list as a five-column, vertically ordered grid of icon-and-title
 * cells, each of which opens its function on tap. bind clears the grid, sizes it, then inflates
 * one cell per FunModel and places it by index through GridUtils. Icons come from the item's
 * preloaded drawable map when it exists, and from HomeDataHelper otherwise.
 */
package com.jaldavan.main.adapter.segment.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.GridUtils;
import com.jaldavan.activities.R;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.main.model.IconModel;
import com.jaldavan.main.model.MainModel;

import java.util.List;
import java.util.Map;

public class PrimaryServiceBinder extends HomeItemRenderer<MainModel> {


    @Override
    public int getLayoutId() {
        return R.layout.main_item_primary_service;
    }

    @Override
    public void bind(BaseViewHolder helper, MainModel item) {
        IconModel iconModel = item.getIconModel();
        // This return comes before the grid is cleared, so an item without an icon model keeps
        // whatever cells a recycled holder already showed.
        if (iconModel == null) {
            return;
        }
        List<FunModel> funModels = iconModel.getFunModels();
        Map<String, Drawable> primaryServiceDrawable = item.getPrimaryServiceDrawable();
        Context context = helper.itemView.getContext();

        GridLayout gridLayout = helper.getView(R.id.gl_primary_service_container);
        // Recycled holders still hold the cells of an earlier item, so the grid is emptied first.
        // A null function list therefore ends with an empty grid.
        gridLayout.removeAllViews();
        if (funModels == null) {
            return;
        }
        gridLayout.setColumnCount(5);
        gridLayout.setOrientation(GridLayout.VERTICAL);

        int columnCount = gridLayout.getColumnCount();
        // The row count comes from GridUtils.getPageCount, given the five columns and the list.
        int rowCount = GridUtils.getPageCount(columnCount, funModels);
        gridLayout.setRowCount(rowCount);

        for (int i = 0; i < funModels.size(); i++) {
            FunModel model = funModels.get(i);

            View inflate = View.inflate(context, R.layout.layout_main_primary_service_item_view, null);
            ImageView iv = inflate.findViewById(R.id.iv_primary_service_item_view);
            TextView tv = inflate.findViewById(R.id.tv_primary_service_item_view);

            // The model rides on the view's tag, so the click handler reads the tapped cell's own
            // FunModel back from v.
            inflate.setTag(model);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FunModel model = (FunModel) v.getTag();
                    HomeDataHelper.launchFunc(v.getContext(), model);
                }
            });

            // When the map exists, a key missing from it yields a null drawable; the
            // HomeDataHelper fallback applies only when the whole map is null.
            Drawable drawable = primaryServiceDrawable != null ? primaryServiceDrawable.get(model.getKey())
                    : HomeDataHelper.getIconDrawable(context, model.getKey());

            Glide.with(iv).load(drawable).into(iv);
            tv.setText(model.getTitle());

            // The loop index i decides the cell's slot, so the cells keep the list order.
            GridUtils.addGridItem(gridLayout, i, inflate, 0, DisplayUtil.dpToPx(context, 24.0F), false);

        }


    }
}
