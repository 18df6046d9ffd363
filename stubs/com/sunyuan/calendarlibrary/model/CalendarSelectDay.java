// Stand-in for com.sunyuan.calendarlibrary: a small working replacement with the members this app calls.
package com.sunyuan.calendarlibrary.model;

/** The day picked in a calendar. */
public class CalendarSelectDay<T> {

    private T firstSelectDay;

    public T getFirstSelectDay() {
        return firstSelectDay;
    }

    public void setFirstSelectDay(T firstSelectDay) {
        this.firstSelectDay = firstSelectDay;
    }
}
