/*
 * Binds the pending-items section header, putting the model's approval title into the title
 * TextView.
 */
package com.jaldavan.main.adapter.home.pending;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldavan.activities.R;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.model.HomeDetailModel;

public class PendingTitleRenderer extends HomeItemRenderer<HomeDetailModel> {

    @Override
    public void bind(BaseViewHolder holder, HomeDetailModel model) {
        TextView view = holder.getView(R.id.tv_pending_items_title);
        view.setText(model.getApprovalTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pending_items_title;
    }
}
