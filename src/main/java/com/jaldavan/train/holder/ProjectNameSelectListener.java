/*
 * Opens a bottom list dialog for a select-type extension field when its value box is tapped. It
 * hides the soft keyboard, then builds a BottomListDialog from the item's select options. A
 * SelectOptionListener handles the choice. The dialog is kept in a field so that
 * SelectOptionListener can dismiss it.
 */
package com.jaldavan.train.holder;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.daldavel.commonlib.util.KeyboardUtils;
import com.jaldavan.dialog.BottomListDialog;
import com.jaldavan.entity.OrderExtValDisNew;
import com.jaldavan.utils.DensityUtils;

import java.util.List;

class ProjectNameSelectListener implements View.OnClickListener {

    final TrainProjectNameHolderFactory.TrainProjectNameHolder holder;
    /**
     * Replaced by a new dialog on every qualifying click. SelectOptionListener reads it back to
     * dismiss the dialog that is showing.
     */
    BottomListDialog dialog;

    ProjectNameSelectListener(TrainProjectNameHolderFactory.TrainProjectNameHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final EditText et_value = (EditText) v;
        final OrderExtValDisNew item = (OrderExtValDisNew) v.getTag();
        // Only select-type items react here; taps on any other item fall through and do nothing.
        if (item.isSelectType()) {// 选择弹框

            KeyboardUtils.hideKeyboard(v);
            final List options = item.getSelectOptions();
            View footerView = new View(v.getContext());
            // An empty 50 dp footer, which leaves blank space under the last option.
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(v.getContext(), 50.0F)));

            dialog = new BottomListDialog.BottomListDialogBuilder(v.getContext()).setItems(item.getSelectOptions()).setTitle("请选择")
                    .setFooterView(footerView)
                    .setRestrictClicks(true)
                    .setListener(new SelectOptionListener(this, et_value, options, item))
                    .build();
            if (!dialog.isShowing()){
                dialog.show();
            }

        }
    }

}
