/*
 * Lists a group's functions as single-column rows, each showing a title, a subtitle and an icon,
 * under the group's name. bind sizes and clears the grid first, then inflates one row per FunModel
 * and places it by index through GridUtils. Tapping a row hands its FunModel to
 * HomeDataHelper.launchFunc.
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

public class TravelOnBusinessBinder extends HomeItemRenderer<MainModel> {


    @Override
    public int getLayoutId() {
        return R.layout.item_main_mine_travel_on_business;
    }

    @Override
    public void bind(BaseViewHolder helper, MainModel item) {
        IconModel iconModel = item.getIconModel();
        // Returning here leaves the title and the rows from whatever item the recycled holder last
        // showed.
        if(iconModel==null){
            return;
        }
        List<FunModel> funModels = iconModel.getFunModels();
        Context context = helper.itemView.getContext();
        TextView tvTitle = helper.getView(R.id.tv_main_mine_travel_on_business);
        // toSafeString guards the TextView against a missing group name, and the same is done for
        // each row's title and subtitle below.
        tvTitle.setText(StringUtils.toSafeString(iconModel.getGroupName()));

        GridLayout gridLayout = helper.getView(R.id.gl);
        // With one column, each function takes a full-width row, and rows are stacked top to
        // bottom.
        gridLayout.setColumnCount(1);
        gridLayout.setOrientation(GridLayout.VERTICAL);

        int columnCount = gridLayout.getColumnCount();
        int rowCount = GridUtils.getPageCount(columnCount, funModels);
        gridLayout.setRowCount(rowCount);
        // Removes the rows left by an earlier bind, so that the indices passed to addGridItem
        // start again at 0.
        gridLayout.removeAllViews();

        // A null list counts as zero rows, so the title still shows above an empty grid.
        int count = funModels == null ? 0 : funModels.size();
        for (int i = 0; i < count; i++) {
            FunModel model = funModels.get(i);
            View inflate = View.inflate(context, R.layout.item_main_mine_travel_on_business_sub, null);
            inflate.setTag(model);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FunModel tag = (FunModel) v.getTag();
                    // The model comes from the tag of the tapped view. The context is the one
                    // captured when bind ran, not v.getContext().
                    HomeDataHelper.launchFunc(context, tag);
                }
            });
            TextView title = inflate.findViewById(R.id.tv_main_business_title);
            TextView subTitle = inflate.findViewById(R.id.tv_main_business_sub_title);
            ImageView  ivPic= inflate.findViewById(R.id.iv_main_business_pic);
            title.setText(StringUtils.toSafeString(model.getTitle()));
            subTitle.setText(StringUtils.toSafeString(model.getSubTitle()));
            // The icon is resolved from both the function key and the picture path, so either one
            // can supply it.
            HomeDataHelper.loadFunIcon(context,ivPic,model.getKey(),model.getPicPath());

            GridUtils.addGridItem(gridLayout, i, inflate, 0,
                    DisplayUtil.dpToPx(context, 2.0F), false);
        }
    }
}
