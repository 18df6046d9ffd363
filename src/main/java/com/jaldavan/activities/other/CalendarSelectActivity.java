/*
 * Shows a single-date picker whose selectable range depends on the launching intent's extras, and
 * returns the chosen day as a "yyyy-MM-dd" string. onCreate reads the preselected date, the type
 * and optional bound days with their messages, then sets the range and a selection listener.
 * Picking a date stores it and calls backAct, which checks it against the bounds. On failure it
 * shows the matching message and stays open; otherwise it returns RESULT_OK with "date" and
 * finishes.
 */
package com.jaldavan.activities.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.utils.AppSettingsCache;
import com.jaldavan.utils.CalendarUtils;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.squareup.timessquare.CalendarPickerView;

import datetime.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 订票日历选择页 .
 */

public class CalendarSelectActivity extends BasicActivity {
  private Calendar mInDate;
  private CalendarPickerView mCalend;
  private String mDateBack;
  public static String SELECT_ORDER_TIME = "orderTime";

  private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
  private String date_selected = "";
  private String type = "";
  private Intent in;
  /**
   * Optional bound days and the messages shown when a pick falls outside them; an empty or missing
   * day turns its check off.
   */
  private String beforeDay, beforMessage, afterDay, afterMessage;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.calendar_title);
    initActionBarView();
    try {
      setTitleText("日历");
      misView(3);
      mCalend = (CalendarPickerView) findViewById(R.id.calendar_view);

      in = getIntent();
      // Both "date_selected" and "type" must be present; otherwise the picker starts on today and
      // type stays empty, so neither the order-time branch nor the "5"/"2" branch is taken.
      if (in != null && in.hasExtra("date_selected") && in.hasExtra("type")) {
        date_selected = in.getStringExtra("date_selected");
        type = in.getStringExtra("type");
        mInDate = CalendarUtils.toCalendar(date_selected);
        beforeDay = in.getStringExtra("beforeDay");
        beforMessage = in.getStringExtra("beforMessage");
        afterDay = in.getStringExtra("afterDay");
        afterMessage = in.getStringExtra("afterMessage");
      } else {
        mInDate = CalendarUtils.toCalendar(DateUtils.today());
      }


      // 日历可选范围
      Calendar nextYear = null;
      Calendar aYearAgo = null;
      // Branches are tried in order: "requestType", then the order-time type, then "from" equal to
      // 2. The first and third allow today up to presale days plus one ahead, e.g. 30 presale days
      // gives a limit 31 days out. Order time allows 90 days back to one year ahead, and the
      // default allows today to one year ahead.
      if( in.hasExtra("requestType")) {
        nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 0);
        nextYear.add(Calendar.DATE, AppSettingsCache.getTrainPreSaleDays() + 1);
        aYearAgo = Calendar.getInstance();
        aYearAgo.add(Calendar.YEAR, 0);
      } else if (type.equals(SELECT_ORDER_TIME)) { // 订单查询时间
        nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        aYearAgo = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 0);
        aYearAgo.add(Calendar.DATE, -90);
      } else if (in.hasExtra("from") && (in.getIntExtra("from", 3)) == 2) {
        nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 0);
        nextYear.add(Calendar.DATE, AppSettingsCache.getTrainPreSaleDays() + 1);
        aYearAgo = Calendar.getInstance();
        aYearAgo.add(Calendar.YEAR, 0);
      } else {
        nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        aYearAgo = Calendar.getInstance();
        aYearAgo.add(Calendar.YEAR, 0);
      }

      // For types "5" and "2", the range starts at the preselected date instead of aYearAgo, so
      // earlier days cannot be picked.
      if ("5".equals(type)||"2".equals(type)) {
        if (date_selected != null) {
          Calendar calendar = CalendarUtils.toCalendar(date_selected);
          calendar.add(Calendar.DAY_OF_MONTH, 0);
          mCalend.init(calendar.getTime(), nextYear.getTime())
                  .inMode(CalendarPickerView.SelectionMode.SINGLE)
                  .withSelectedDate(mInDate.getTime());
        } else
          mCalend.init(aYearAgo.getTime(), nextYear.getTime())
                  .inMode(CalendarPickerView.SelectionMode.SINGLE)
                  .withSelectedDate(mInDate.getTime());
      } else {
        mCalend.init(aYearAgo.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE)
                .withSelectedDate(mInDate.getTime());
      }
      mCalend.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
        @Override
        public void onDateSelected(Date date) {
          // Formatted as "yyyy-MM-dd" because backAct passes this string to DateUtils.daysBetween
          // together with the bound-day strings.
          mDateBack = sdf.format(date);
          backAct();
        }

        @Override
        public void onDateUnselected(Date date) {
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void backAct() {
    if (StringUtils.isNotEmpty(beforeDay)) {
      try {
        // If daysBetween throws, the error is only printed and this check is skipped, so the date
        // is accepted.
        if (DateUtils.daysBetween(beforeDay, mDateBack) < 0) {// 所选日期晚于tips日期
          DialogUtils.showErrorMessage(this, beforMessage);
          return;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (StringUtils.isNotEmpty(afterDay)) {
      try {
        // A rejected pick returns before any result is set, so the activity stays open for another
        // choice.
        if (DateUtils.daysBetween(mDateBack, afterDay) < 0) {// 所选日期早于tips日期
          DialogUtils.showErrorMessage(this, afterMessage);
          return;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    in = new Intent();
    in.putExtra("date", mDateBack);
    // "position" from the launching intent is copied into the result only when present, with -1 as
    // the fallback read value.
    if(getIntent().hasExtra("position")){
      in.putExtra("position",getIntent().getIntExtra("position", -1));
    }
    this.setResult(Activity.RESULT_OK, in);
    finish();
  }


}
