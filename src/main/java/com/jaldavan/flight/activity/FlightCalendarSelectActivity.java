/*
 * Lets the user pick one date or a pair of dates from a calendar that runs from now to one year
 * ahead, and returns them to the caller as yyyy-MM-dd strings. start launches the screen for a
 * result with a mode flag. onCreate reads that flag and sets the picker to single or multiple
 * selection. The date listener then finishes with RESULT_OK and a departDate extra, plus
 * arriveDate when two dates were chosen. In multiple mode, selectedDates and hasSelectedRange
 * carry state from one click to the next.
 */
package com.jaldavan.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.utils.DateUtils;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日历选择
 *
 */
public class FlightCalendarSelectActivity extends BaseActivity {

  /**
   * Read in onCreate with a default of true, so a launch without this extra opens in single-date
   * mode.
   */
  private static final String EXTRA_IS_SINGLE = "is_single";
  private static final String EXTRA_FIRST_DATE_FORMAT = "first_select_date_format";
  private static final String EXTRA_SECOND_DATE_FORMAT = "second_select_date_format";
  private boolean isSingle;
  /**
   * Set when the second date arrives, so any further selection events are ignored while the screen
   * finishes.
   */
  private boolean hasSelectedRange;

  /**
   * Dates picked so far in multiple mode. An unselect removes its date, so the list reaches two
   * entries only with two distinct live picks.
   */
  private List<Date> selectedDates = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_flight_calendar_select);
    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    ((TextView) findViewById(R.id.tv_title)).setText("日历");
    CalendarPickerView calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
    isSingle = getIntent().getBooleanExtra(EXTRA_IS_SINGLE, true);
    // The selectable range starts at the current moment, because zero years are added. The end
    // date below is exactly one year later.
    Calendar nextYear = Calendar.getInstance();
    nextYear.add(Calendar.YEAR, 0);

    Calendar lastYear = Calendar.getInstance();
    lastYear.add(Calendar.YEAR, 1);


    // The picker's mode matches isSingle, so multiple mode allows more than one highlighted date
    // and feeds each one to the listener below.
    calendarView.init(nextYear.getTime(), lastYear.getTime())
        .inMode(isSingle ? CalendarPickerView.SelectionMode.SINGLE
            : CalendarPickerView.SelectionMode.MULTIPLE);
    calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
      @Override public void onDateSelected(Date date) {
        if (isSingle) {
          // Single mode returns on the first tap, with only departDate set.
          String departDate = DateUtils.formatDate("yyyy-MM-dd", date);
          Intent data = new Intent();
          data.putExtra("departDate", departDate);
          setResult(RESULT_OK, data);
          finish();
          return;
        } else if (!hasSelectedRange) {

          selectedDates.add(date);
          // For example, tapping the 10th and then the 3rd gives the sorted list [3rd, 10th].
          // departDate is then the 3rd and arriveDate the 10th, whatever the tap order.
          if (selectedDates.size() == 2) {
            hasSelectedRange = true;

            Collections.sort(selectedDates, (o1, o2) -> o1.compareTo(o2));

            // Removing index 0 twice takes the earlier date and then the later one, which leaves
            // the list empty.
            String departDate = DateUtils.formatDate("yyyy-MM-dd", selectedDates.remove(0));
            String arriveDate = DateUtils.formatDate("yyyy-MM-dd", selectedDates.remove(0));
            Intent data = new Intent();
            data.putExtra("departDate", departDate);
            data.putExtra("arriveDate", arriveDate);
            setResult(RESULT_OK, data);
            finish();
          }
        }
      }

      @Override public void onDateUnselected(Date date) {
        // Keeps the list in step with the picker when a highlighted date is tapped off before a
        // second date is chosen.
        selectedDates.remove(date);
      }
    });
  }

  /**
   * Stores the mode flag and both format strings as extras. The caller receives requestCode back
   * in its onActivityResult along with the date extras.
   */
  public static void start(Activity activity, boolean isSingle, String firstSelectDateFormat,
      String secondSelectDateFormat, int requestCode) {
    Intent intent = new Intent(activity, FlightCalendarSelectActivity.class);
    intent.putExtra(EXTRA_IS_SINGLE, isSingle);
    intent.putExtra(EXTRA_FIRST_DATE_FORMAT, firstSelectDateFormat);
    intent.putExtra(EXTRA_SECOND_DATE_FORMAT, secondSelectDateFormat);
    activity.startActivityForResult(intent, requestCode);
  }
}
