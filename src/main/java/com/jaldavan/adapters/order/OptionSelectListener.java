/*
 * Receives a pick from the options dialog that OptionClickListener builds. It closes that dialog,
 * then copies the picked option's tag into the row's edit text and into the field's column value.
 */
package com.jaldavan.adapters.order;

import android.view.View;

import com.jaldavan.entity.OrderExtValDisNew;
import com.jaldavan.entity.WapperCheckData;
import com.jaldavan.listeners.ViewItemClickListener;

import java.util.List;

class OptionSelectListener implements ViewItemClickListener {

    final List options;
    final OptionClickListener optionClickListener;
    final OrderExtValDisNew field;


    OptionSelectListener(OptionClickListener optionClickListener, List options, OrderExtValDisNew field) {
        this.optionClickListener = optionClickListener;
        this.options = options;
        this.field = field;
    }

    @Override
    public void onItemClickListener(View v, int pos) {
        optionClickListener.dialog.dismiss();
        // Both writes treat the option as carrying a String tag; pos indexes options, the list
        // read when the dialog was built.
        optionClickListener.holder.editOrderExtraName.setText(((WapperCheckData<String>) options.get(pos)).getTag());
        field.setColValue(((WapperCheckData<String>) options.get(pos)).getTag());
    }
}
