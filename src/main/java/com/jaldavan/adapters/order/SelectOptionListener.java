/*
 * Handles a pick in the bottom option dialog: it closes the dialog, shows the chosen option's tag
 * string in the row's EditText, and stores the same string as the item's colValue.
 */
package com.jaldavan.adapters.order;

import android.view.View;

import com.jaldavan.listeners.ViewItemClickListener;
import com.jaldavan.entity.OrderExtValDis;
import com.jaldavan.entity.WapperCheckData;

import java.util.List;

class SelectOptionListener implements ViewItemClickListener {
    final SelectClickListener selectClickListener;
    final List options;
    final OrderExtValDis tag;

    SelectOptionListener(SelectClickListener selectClickListener, List options, OrderExtValDis tag) {
        this.selectClickListener = selectClickListener;
        this.options = options;
        this.tag = tag;
    }

    /**
     * pos indexes the options list given to the dialog. Each entry must be a WapperCheckData whose
     * tag is a String, or the casts throw.
     */
    @Override
    public void onItemClickListener(View view, int pos) {
        // The dialog field was set by SelectClickListener before the dialog was shown.
        selectClickListener.dialog.dismiss();
        selectClickListener.viewHolder.editOrderExtraName.setText((String) ((WapperCheckData) options.get(pos)).getTag());
        tag.setColValue((String) ((WapperCheckData) options.get(pos)).getTag());
    }
}
