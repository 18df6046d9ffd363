/*
 * Builds its own layout in code: two NumberPickers on a row, and under them a cancel button and an
 * OK button of equal width. setItems loads each wheel with labels and a starting index. Each
 * button first dismisses the dialog and then calls the listener. OK passes the value of each
 * wheel, which is the chosen item's index because every wheel's range starts at 0.
 */
package com.jaldavan.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * A dialog with two wheels side by side (such as hours and minutes). OK hands the chosen index
 * of each wheel to the listener.
 */
public class SelectDialog extends Dialog {

    public interface InClickListener {
        void cancelOnClickListener();

        void okOnClickListener(int first, int second);
    }

    private final InClickListener listener;
    private final NumberPicker firstPicker;
    private final NumberPicker secondPicker;

    public SelectDialog(Context context, InClickListener listener) {
        super(context);
        // The listener is called on either button without a null check, so the caller must supply
        // one.
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        firstPicker = new NumberPicker(context);
        secondPicker = new NumberPicker(context);
        wheels.addView(firstPicker);
        wheels.addView(secondPicker);
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button ok = new Button(context);
        ok.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SelectDialog.this.listener.cancelOnClickListener();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // getValue is the chosen label's position in the list given to setItems, since
                // fill sets the minimum to 0.
                SelectDialog.this.listener.okOnClickListener(firstPicker.getValue(), secondPicker.getValue());
            }
        });
    }

    public void setItems(ArrayList<String> firstItems, int firstIndex, ArrayList<String> secondItems, int secondIndex) {
        fill(firstPicker, firstItems, firstIndex);
        fill(secondPicker, secondItems, secondIndex);
    }

    private static void fill(NumberPicker picker, ArrayList<String> items, int index) {
        // The old labels are dropped before the range changes, so the picker never pairs a new
        // range with a label array of a different length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gets a range of 0 to 0; with no labels set, the wheel shows the
        // plain number 0.
        picker.setMaxValue(Math.max(items.size() - 1, 0));
        picker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        // The index is clamped into the list. With 5 items, 9 becomes 4 and -1 becomes 0; with no
        // items it becomes 0.
        picker.setValue(Math.max(0, Math.min(index, items.size() - 1)));
    }
}
