// Stand-in for com.sunyuan.calendarlibrary: a small working replacement with the members this app calls.
package com.sunyuan.calendarlibrary;

import com.sunyuan.calendarlibrary.model.CalendarSelectDay;

/** Told when the user picks a day. */
public interface OnCalendarSelectDayListener<T> {
    void onCalendarSelectDay(CalendarSelectDay<T> calendarSelectDay);
}
