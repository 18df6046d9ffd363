// Part of the stand-in option/time picker (com.bigkoo.pickerview), written for this project from
// its callers (utils/TimePickerUtils and the car screens): up to three linked wheels; the second
// level lists the children of the item chosen on the first, the third those of the second.
// returnData() hands the chosen positions to the builder's OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Uses up to three platform NumberPicker wheels in place of the library's own wheel widgets.
 * Turning the first wheel refills the second with that item's children and the third with the
 * first child's children, and a level with no items hides its wheel.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, ViewGroup decorView, boolean isDialog,
                             boolean outSideCancelable) {
        super(context, layoutRes, customListener, decorView, isDialog, outSideCancelable);
        this.listener = listener;
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = addWheel(wheels);
        wheel2 = addWheel(wheels);
        wheel3 = addWheel(wheels);
        contentContainer.addView(wheels);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(wheel2, options2 == null ? null : options2.get(newVal));
            fill(wheel3, options3 == null || options3.get(newVal).isEmpty() ? null : options3.get(newVal).get(0));
        });
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) ->
                fill(wheel3, options3 == null ? null : options3.get(wheel1.getValue()).get(newVal)));
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(wheel1, options1);
        boolean any = options1 != null && !options1.isEmpty();
        fill(wheel2, any && options2 != null ? options2.get(0) : null);
        fill(wheel3, any && options3 != null && !options3.get(0).isEmpty() ? options3.get(0).get(0) : null);
    }

    /** Hands the positions now chosen on the wheels to the OnOptionsSelectListener. */
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), contentContainer);
        }
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }
}
