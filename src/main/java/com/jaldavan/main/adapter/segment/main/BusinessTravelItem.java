/*
 * Renders one home-screen card from the MainModel's IconModel: bind writes the group name as the
 * header, then rebuilds the GridLayout as a two-column grid of inflated tiles, one per FunModel.
 * Each tile shows a title, subtitle and icon, and opens its function through HomeDataHelper when
 * tapped. getLayoutId supplies the layout that the holder's view ids are looked up in.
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

public class BusinessTravelItem extends HomeItemRenderer<MainModel> {

    @Override
    public void bind(BaseViewHolder holder, MainModel rootModel) {

        IconModel model = rootModel.getIconModel();
        // Without an icon model the holder keeps whatever a previous bind left in it.
        if (model == null) return;

        Context context = holder.itemView.getContext();
        TextView textView = holder.getView(R.id.tv_main_module_custom_title_left);
        textView.setText(model.getGroupName());

        List<FunModel> funItems = model.getFunModels();
        GridLayout gl = holder.getView(R.id.gl);

        gl.setBackgroundResource(R.drawable.img_main_item_bg_new);
        int padding_vertical = DisplayUtil.dp2px(context, 24.0F);
        int padding_horizontal = DisplayUtil.dp2px(context, 4.0F);
        // 24 dp vertical and 4 dp horizontal, e.g. at density 3 this is 72 px top and bottom and
        // 12 px left and right.
        gl.setPadding(padding_horizontal, padding_vertical, padding_horizontal, padding_vertical);

        // The holder may be recycled (or first bound with the app's own row), so old children are
        // cleared before the new ones are added, and before a smaller row count could not hold them.
        gl.removeAllViews();

        gl.setColumnCount(2);
        gl.setOrientation(GridLayout.VERTICAL);
        // The column count is set first because calcRowCount reads it back through getColumnCount.
        gl.setRowCount(GridUtils.calcRowCount(gl.getColumnCount(), funItems));

        // A null list yields no tiles; the header text and background are still applied.
        int count = funItems == null ? 0 : funItems.size();
        for (int i = 0; i < count; i++) {
            FunModel funItem = funItems.get(i);
            View root = View.inflate(context, R.layout.item_main_customization_travel_segment, null);
            // The tag carries the FunModel; the click handler reads it back from root rather than
            // from the loop variable.
            root.setTag(funItem);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 入口的item
                    FunModel funItem = (FunModel) root.getTag();
                    HomeDataHelper.launchFunc(context, funItem);
                }
            });

            TextView tvTitle = root.findViewById(R.id.tv_custom_travel_title);
            TextView tvSubTitle = root.findViewById(R.id.tv_custom_travel_sub_title);
            ImageView iv = root.findViewById(R.id.iv_custom_travel_pic);


            tvTitle.setText(StringUtils.nullToEmpty(funItem.getTitle()));
            tvSubTitle.setText(StringUtils.nullToEmpty(funItem.getSubTitle()));
            // Icon loading goes through HomeDataHelper with both the key and the picture path.
            HomeDataHelper.loadFunIcon(context, iv, funItem.getKey(), funItem.getPicPath());

            GridUtils.addChild(gl, i, root, 0,
                    DisplayUtil.dp2px(context, 26.0F), false);
        }
    }

    @Override
    public int getLayoutId() {
        // Row layout whose ids (tv_main_module_custom_title_left, gl) bind looks up.
        return R.layout.item_main_mine_travel_on_business;
    }
}
