// Part of the stand-in option/time picker (com.bigkoo.pickerview), written for this project from
// its callers: receives the date chosen on a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
