/*
 * Handles a tap on an option in the dialog that ProjectNameSelectListener opens. It closes that
 * dialog, then writes the chosen option's tag string into both the field's EditText and the
 * backing OrderExtValDisNew.
 */
package com.jaldavan.train.holder;

import android.view.View;
import android.widget.EditText;

import com.jaldavan.entity.OrderExtValDisNew;
import com.jaldavan.entity.WapperCheckData;
import com.jaldavan.listeners.ViewItemClickListener;

import java.util.List;

class SelectOptionListener implements ViewItemClickListener {
    final ProjectNameSelectListener selectListener;
    final EditText text;
    final List selectOptions;
    final OrderExtValDisNew tag;

    SelectOptionListener(ProjectNameSelectListener selectListener, EditText text, List selectOptions, OrderExtValDisNew tag) {
        this.selectListener = selectListener;
        this.text = text;
        this.selectOptions = selectOptions;
        this.tag = tag;
    }

    @Override
    public void onItemClickListener(View view, final int position) {
        selectListener.dialog.dismiss();

        // The item is also written directly because select-type fields are not focusable, so the
        // focus-driven text watcher in TrainProjectNameHolderFactory never updates their colValue.
        text.setText((String) ((WapperCheckData) selectOptions.get(position)).getTag());

        tag.setColValue((String) ((WapperCheckData) selectOptions.get(position)).getTag());
    }
}
