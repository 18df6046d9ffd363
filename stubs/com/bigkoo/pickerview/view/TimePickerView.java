// Part of the stand-in option/time picker (com.bigkoo.pickerview), written for this project from
// its callers (the passenger editors' birth and validity dates): a date wheel under the caller's
// header layout; returnData() hands the chosen day to the builder's OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes,
                          CustomListener customListener, ViewGroup decorView, boolean isDialog,
                          Calendar date, Calendar startDate, Calendar endDate) {
        super(context, layoutRes, customListener, decorView, isDialog, true);
        this.listener = listener;
        datePicker = new DatePicker(context);
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
        if (date != null) {
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        contentContainer.addView(datePicker);
    }

    /** Hands the day now chosen to the OnTimeSelectListener. */
    public void returnData() {
        if (listener != null) {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            listener.onTimeSelect(chosen.getTime(), contentContainer);
        }
    }
}
