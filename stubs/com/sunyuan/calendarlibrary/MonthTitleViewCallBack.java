// Stand-in for com.sunyuan.calendarlibrary: a small working replacement with the members this app calls.
package com.sunyuan.calendarlibrary;

import android.view.View;

import java.util.Date;

/** Makes the title view shown above the month that starts on monthDate. */
public interface MonthTitleViewCallBack {
    View getMonthTitleView(int position, Date monthDate);
}
