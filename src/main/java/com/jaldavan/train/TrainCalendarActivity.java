/*
 * Shows a single-date picker for a train departure, limited to today through the pre-sale window,
 * with the caller's date preselected. Callers start it through launchForResult with a Date, and
 * onCreate reads that Date, builds the calendar and scrolls to the selected month. Tapping a day
 * puts the chosen Date back under the same extra key and finishes with RESULT_OK. The back button
 * finishes without setting a result.
 */
package com.jaldavan.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.utils.AppSettingsCache;
import com.jaldavan.utils.DateUtils;
import com.sunyuan.calendarlibrary.CalendarView;
import com.sunyuan.calendarlibrary.SelectionMode;
import com.sunyuan.calendarlibrary.CalendarBuilder;
import com.sunyuan.calendarlibrary.MonthTitleViewCallBack;
import com.sunyuan.calendarlibrary.OnCalendarSelectDayListener;
import com.sunyuan.calendarlibrary.model.CalendarDay;
import com.sunyuan.calendarlibrary.model.CalendarSelectDay;

import java.util.Calendar;
import java.util.Date;

/**
 * 火车票日历选择页面
 */
public class TrainCalendarActivity extends BaseActivity {

    /**
     * Key used both for the incoming preselected Date and for the Date returned in the result
     * intent.
     */
    public static final String EXTRA_SELECT_DATE = "SELECT_DATE";

    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.calendar_view)
    CalendarView calendarView;

    public static void launchForResult(Activity activity, Date selectDate, int requestCode) {
        Intent intent = new Intent(activity, TrainCalendarActivity.class);
        intent.putExtra(EXTRA_SELECT_DATE, selectDate);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_calendar);
        ButterKnife.bind(this);

        tvTitle.setText("出发日期");
        // The extra must hold a Date; it is read back as a Serializable and split into year, the
        // 0-based Calendar month and day of month for the calendar library.
        Date selectDate = (Date) getIntent().getSerializableExtra(EXTRA_SELECT_DATE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        CalendarDay selectDay = new CalendarDay(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));

        CalendarSelectDay<CalendarDay> calendarSelectDay = new CalendarSelectDay<>();
        calendarSelectDay.setFirstSelectDay(selectDay);

        // The same Calendar is reused: now becomes the first selectable day, and after adding the
        // pre-sale day count it gives the last one; e.g. 30 pre-sale days gives a range from today
        // to 30 days ahead.
        calendar.setTime(new Date());
        Date firstDay = calendar.getTime();
        calendar.add(Calendar.DATE, AppSettingsCache.getTrainPreSaleDays());
        Date lastDay = calendar.getTime();
        CalendarBuilder.with(calendarView)
                .setDateRange(firstDay, lastDay)
                .setCalendarSelectDay(calendarSelectDay)
                .setSelectionMode(SelectionMode.SINGLE)
                .setOnCalendarSelectDayListener(new OnCalendarSelectDayListener<CalendarDay>() {
                    @Override
                    public void onCalendarSelectDay(CalendarSelectDay<CalendarDay> calendarSelectDay) {
                        CalendarDay calendarDay = calendarSelectDay.getFirstSelectDay();
                        // Only a non-null first selection produces a result; otherwise the page
                        // stays open.
                        if (calendarDay != null){
                            Date firstDate = calendarDay.toDate();
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_SELECT_DATE,firstDate);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                })
                .setShowOverflowDate(false)
                .setDisableOutOfRange(true)
                .setMonthTitleViewCallBack(new MonthTitleViewCallBack() {
                    @Override
                    public View getMonthTitleView(int position, Date monthDate) {
                        // Each month header is inflated fresh and labelled with that month
                        // formatted as year and month.
                        View title = View.inflate(TrainCalendarActivity.this, R.layout.layout_calendar_month_title, null);
                        TextView tvTitle = title.findViewById(R.id.tv_month_title);
                        tvTitle.setText(DateUtils.formatDate("yyyy年MM月", monthDate));
                        return title;
                    }
                })
                .create();

        // -1 means the preselected day has no month in the view, for example when it falls outside
        // the range, so no scroll happens.
        int selectPosition = calendarView.getMonthPosition(calendarSelectDay.getFirstSelectDay());
        if (selectPosition != -1) {
            calendarView.smoothScrollToPosition(selectPosition);
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
