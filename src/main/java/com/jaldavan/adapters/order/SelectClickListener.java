package com.jaldavan.adapters.order;

import android.view.View;
import android.widget.AbsListView;

import com.daldavel.commonlib.util.KeyboardUtils;
import com.jaldavan.dialog.BottomListDialog;
import com.jaldavan.entity.OrderExtValDis;
import com.jaldavan.utils.DensityUtils;

import java.util.List;

class SelectClickListener implements View.OnClickListener {
    final OrderEditableAdapter.ViewHolder viewHolder;
    /**
     * Built again on each click unless it is showing, so it holds the options and target of the
     * row tapped.
     */
    BottomListDialog dialog;

    SelectClickListener(OrderEditableAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        OrderExtValDis tag = (OrderExtValDis) view.getTag();
        if (tag.isSelectType()) {
            // Hides the soft keyboard so it does not cover the bottom dialog.
            KeyboardUtils.hideKeyboard(view);
            if (dialog == null || !dialog.isShowing()) {
                List options = tag.getSelectOptions();
                View headView = new View(view.getContext());
                // A blank 50dp row below the options; -1 is MATCH_PARENT for the width.
                headView.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtils.dp2px(view.getContext(), 50.0F)));
                dialog = new BottomListDialog.BottomListDialogBuilder(view.getContext()).setItems(tag.getSelectOptions()).setTitle("请选择").setFooterView(headView).setRestrictClicks(true).setListener(new SelectOptionListener(this, options, tag)).build();
            }
            // Repeated taps while the dialog is open do not show it again.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
