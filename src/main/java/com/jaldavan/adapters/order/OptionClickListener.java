/*
 * Handles taps on a select-type order field. It reads the field's data from the tapped view's tag,
 * hides the soft keyboard and shows a bottom list dialog of that field's options. The dialog and
 * the holder are read by OptionSelectListener, which dismisses the dialog and writes the picked
 * option back to this row's edit text and to the field.
 */
package com.jaldavan.adapters.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.daldavel.commonlib.util.KeyboardUtils;
import com.jaldavan.dialog.BottomListDialog;
import com.jaldavan.entity.OrderExtValDisNew;
import com.jaldavan.entity.WapperCheckData;
import com.jaldavan.utils.DensityUtils;

import java.util.List;

class OptionClickListener implements View.OnClickListener {

    final OrderEditableAdapterNew.ViewHolder holder;
    /**
     * Kept between taps so that a dialog already on screen is reused instead of a second one being
     * stacked; OptionSelectListener dismisses it through this field.
     */
    BottomListDialog dialog;

    OptionClickListener(OrderEditableAdapterNew.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        OrderExtValDisNew orderExtValDisNew = (OrderExtValDisNew) v.getTag();
        if (orderExtValDisNew.isSelectType()) {
            KeyboardUtils.hideSoftInput(v);
            // The dialog is rebuilt on each tap unless it is showing. Its options and target
            // field are those of the row tapped.
            if (dialog == null || !dialog.isShowing()) {
                List<WapperCheckData<?>> options = orderExtValDisNew.getSelectOptions();
                View view = new View(v.getContext());
                // The footer is a blank view 50dp high, placed below the options.
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(v.getContext(), 50f)));
                dialog = new BottomListDialog.BottomListDialogBuilder(v.getContext())
                        .setItems(orderExtValDisNew.getSelectOptions())
                        .setTitle("请选择")
                        .setFooterView(view)
                        .setRestrictClicks(true)
                        .setListener(new OptionSelectListener(OptionClickListener.this, options, orderExtValDisNew))
                        .build();

            }
            if(!dialog.isShowing()){
                dialog.show();
            }
        }
    }

}
