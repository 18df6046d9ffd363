// Stand-in for com.sunyuan.calendarlibrary: a small working replacement with the members this app calls.
package com.sunyuan.calendarlibrary;

import com.sunyuan.calendarlibrary.model.CalendarDay;
import com.sunyuan.calendarlibrary.model.CalendarSelectDay;

import java.util.Date;

/** Sets up a CalendarView: the days that can be picked, the current pick, and who is told of picks. */
public class CalendarBuilder {

    final CalendarView calendarView;
    Date firstDate;
    Date lastDate;
    CalendarSelectDay<CalendarDay> selectDay = new CalendarSelectDay<>();
    SelectionMode selectionMode = SelectionMode.SINGLE;
    OnCalendarSelectDayListener<CalendarDay> listener;
    MonthTitleViewCallBack monthTitleViewCallBack;
    boolean showOverflowDate = true;
    boolean disableOutOfRange;

    private CalendarBuilder(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public static CalendarBuilder with(CalendarView calendarView) {
        return new CalendarBuilder(calendarView);
    }

    /** The months from firstDate's to lastDate's are shown. */
    public CalendarBuilder setDateRange(Date firstDate, Date lastDate) {
        this.firstDate = firstDate;
        this.lastDate = lastDate;
        return this;
    }

    public CalendarBuilder setCalendarSelectDay(CalendarSelectDay<CalendarDay> selectDay) {
        this.selectDay = selectDay;
        return this;
    }

    public CalendarBuilder setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public CalendarBuilder setOnCalendarSelectDayListener(OnCalendarSelectDayListener<CalendarDay> listener) {
        this.listener = listener;
        return this;
    }

    /** Whether a month's grid shows the neighbouring months' days around its own. */
    public CalendarBuilder setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
        return this;
    }

    /** Whether days before firstDate or after lastDate are shown greyed and cannot be picked. */
    public CalendarBuilder setDisableOutOfRange(boolean disableOutOfRange) {
        this.disableOutOfRange = disableOutOfRange;
        return this;
    }

    public CalendarBuilder setMonthTitleViewCallBack(MonthTitleViewCallBack callBack) {
        this.monthTitleViewCallBack = callBack;
        return this;
    }

    public CalendarView create() {
        calendarView.setUp(this);
        return calendarView;
    }
}
