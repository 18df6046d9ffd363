/*
 * Lets the user pick a hotel check-in date and then a check-out date from a column of month
 * calendars, and returns both as yyyy-MM-dd strings. onCreate reads the labels and any preselected
 * days from the intent, creates the date formats, and decides whether early-morning room mode
 * applies. Only then does it call init, which adds one MyCalendar per month string from
 * getDateList. Each tap on a day comes back through onDaySelectListener: the first valid tap marks
 * the check-in day, and a later tap on a later day ends the selection with RESULT_OK. The
 * preselected cells, reached through the static MyCalendar.viewIn and viewOut, are reset on the
 * first tap, after which sp_inday and sp_outday are cleared.
 */
package com.jaldavan.activities.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daldavel.commonlib.util.StatusBarUtil;
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.entity.hotel.EarlyMorningRoom;
import com.jaldavan.widget.calendarview.MyCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 酒店:选入住离开日期
 */
@SuppressLint("SimpleDateFormat")
public class DoubleSelCalendarActivity extends Activity implements MyCalendar.OnDaySelectListener {

    MyCalendar calendarView;
    ImageView img_hotelBack;
    LinearLayout container;
    SimpleDateFormat yearFormat;
    SimpleDateFormat dayFormat;
    SimpleDateFormat simpleDateFormat;
    String nowday;
    /**
     * Check-in chosen in this session; null or empty until the first valid tap, and cleared again
     * when a tap falls on or before it.
     */
    private String inday;// 入住日期
    /**
     * Days passed in as the inDay and outDay extras; they mark cells in each calendar and are both
     * set to empty on the first tap.
     */
    private String sp_inday;// 入住日期
    private String sp_outday;// 离开日期
    //临时选中
    private View inView;
    private TextView tvCalendarHint;
    String inText = "入住";
    String outText = "离开";
    /**
     * Length of a day in milliseconds, used to turn a time difference into a whole number of days.
     */
    long oneDayMillis = 24L * 60L * 60L * 1000L;

    /**
     * True when the early-morning room window is open now; yesterday is then selectable as well as
     * today.
     */
    private boolean isUserEarlyRoom = false;
    String beforeDay;//提前一天

    /**
     * Each string from getDateList becomes a MyCalendar stacked in container; a string that fails
     * to parse leaves date null for setTheDay. Every calendar gets the preselected days, the early
     * flag and this activity as listener.
     */
    private void init() {
        List<String> list = getDateList();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < list.size(); i++) {
            calendarView = new MyCalendar(DoubleSelCalendarActivity.this);
            calendarView.setLayoutParams(params);
            Date date = null;
            try {
                date = simpleDateFormat.parse(list.get(i));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!"".equals(sp_inday)) {
                calendarView.setInDay(sp_inday);
            }
            if (!"".equals(sp_outday)) {
                calendarView.setOutDay(sp_outday);
            }
            calendarView.setTheDay(date);
            calendarView.setOnDaySelectListener(this);
            calendarView.setEarly(isUserEarlyRoom);
            container.addView(calendarView);
        }
    }

    /**
     * 获得要显示的月份日期列表
     */
    @SuppressLint("SimpleDateFormat")
    public List<String> getDateList() {
        // Builds month strings starting with the current month and keeping today's day number,
        // clamped by getDay; a fourth month is added unless today is the 1st. Months 9 to 12 are
        // listed by hand so the year rolls over into January, February or March.
        List<String> list = new ArrayList<String>();
        Date date = new Date();
        // Date.getMonth is zero-based, so m runs 1 to 12.
        int m = date.getMonth() + 1;
        String year = yearFormat.format(date);
        String day = dayFormat.format(date);

        if (m == 9) {
            list.add(simpleDateFormat.format(date));
            list.add(getDay(year + "-10", day));
            list.add(getDay(year + "-11", day));
            if (!day.equals("01")) {
                list.add(getDay(year + "-12", day));
            }
        } else if (m == 10) {
            list.add(getDay(year + "-10", day));
            list.add(getDay(year + "-11", day));
            list.add(getDay(year + "-12", day));
            if (!day.equals("01")) {
                list.add(getDay((Integer.parseInt(year) + 1) + "-01", day));
            }
        } else if (m == 11) {
            list.add(getDay(year + "-11", day));
            list.add(getDay(year + "-12", day));
            list.add(getDay((Integer.parseInt(year) + 1) + "-01", day));
            if (!day.equals("01")) {
                list.add(getDay((Integer.parseInt(year) + 1) + "-02", day));
            }
        } else if (m == 12) {
            list.add(getDay(year + "-12", day));
            list.add(getDay((Integer.parseInt(year) + 1) + "-01", day));
            list.add(getDay((Integer.parseInt(year) + 1) + "-02", day));
            if (!day.equals("01")) {
                list.add(getDay((Integer.parseInt(year) + 1) + "-03", day));
            }
        } else {
            // Months 1 to 8 land here, so m + 3 is at most 11 and the year never changes; getMon
            // pads to two digits, for example 3 becomes "03".
            list.add(getDay(year + "-" + getMon(m), day));
            list.add(getDay(year + "-" + getMon(m + 1), day));
            list.add(getDay(year + "-" + getMon(m + 2), day));
            if (!day.equals("01")) {
                list.add(getDay(year + "-" + getMon(m + 3), day));
            }
        }
        return list;
    }

    /**
     * Joins a yyyy-MM prefix and a day, clamping the day to the month's length. For a 30-day month
     * and day "31" it returns the prefix plus "-30"; otherwise the day string is kept as given.
     */
    public String getDay(String ymd, String day) {

        int days = getMonthDay(ymd);

        if (days < Integer.parseInt(day)) {
            return ymd + "-" + days;
        } else {
            return ymd + "-" + day;
        }
    }

    public String getMon(int mon) {
        return mon < 10 ? "0" + mon : "" + mon;
    }

    /**
     * Returns the number of days in the yyyy-MM month from Calendar.getActualMaximum, falling back
     * to 28 if parsing fails.
     */
    public int getMonthDay(String ymd) {
        int maxMonth = 28;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        try {
            Date date = simpleDateFormat.parse(ymd);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            maxMonth = calendar.getActualMaximum(Calendar.DATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return maxMonth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_sel_calendar_activity);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.toolbar_blue));
        img_hotelBack = (ImageView) findViewById(R.id.img_hotelBack);
        tvCalendarHint = (TextView) findViewById(R.id.tv_double_sel_calendar_hint);
        img_hotelBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Labels shown under the chosen check-in and check-out cells; the defaults apply when the
        // extras are missing.
        if (getIntent().hasExtra("inText")) {
            inText = getIntent().getStringExtra("inText");
        } else {
            inText = "入住";
        }
        if (getIntent().hasExtra("outText")) {
            outText = getIntent().getStringExtra("outText");
        } else {
            outText = "离开";
        }

        sp_inday = getIntent().getStringExtra("inDay");
        sp_outday = getIntent().getStringExtra("outDay");
        // The formats and container must exist before init runs, since getDateList and init use
        // them.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        nowday = simpleDateFormat.format(new Date());
        Calendar calendar = Calendar.getInstance();
        //得到一天前的时间
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();//得到时间
        // beforeDay is yesterday in yyyy-MM-dd, the earliest day a tap may choose in early-morning
        // mode.
        beforeDay = simpleDateFormat.format(date);
        yearFormat = new SimpleDateFormat("yyyy");
        dayFormat = new SimpleDateFormat("dd");
        container = (LinearLayout) this.findViewById(R.id.ll);
        //区分是否早住
        try {
            if (NimApplication.getInstance().infoManager.getEarlyRoom() == null) {
                isUserEarlyRoom = false;
            } else {
                EarlyMorningRoom earlyMorningRoom = NimApplication.getInstance().infoManager.getEarlyRoom();
                if (earlyMorningRoom.getIsWeeHour()) {
                    if (earlyMorningRoom.getStartTime() != null && earlyMorningRoom.getEndTime() != null) {
                        String startTime = earlyMorningRoom.getStartTime();
                        String endTime = earlyMorningRoom.getEndTime();
                        String[] starts = startTime.split(":");
                        String[] ends = endTime.split(":");
                        // With both times set, the mode is on while the current time is before the
                        // end time, compared by hour and then by minute: for an end of 06:30,
                        // 06:29 is inside and 06:30 is not.
                        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < Integer.parseInt(ends[0])) {
                            isUserEarlyRoom = true;
                        } else {
                            isUserEarlyRoom = false;
                            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == Integer.parseInt(ends[0])) {
                                if (Calendar.getInstance().get(Calendar.MINUTE) < Integer.parseInt(ends[1])) {
                                    isUserEarlyRoom = true;
                                }
                            }
                        }
                        // Before the start time the window has not opened yet (when it does not span midnight).
                        Calendar now = Calendar.getInstance();
                        // Times are compared as minutes since midnight, so 05:30 becomes 330.
                        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
                        int startMinutes = Integer.parseInt(starts[0]) * 60 + Integer.parseInt(starts[1]);
                        int endMinutes = Integer.parseInt(ends[0]) * 60 + Integer.parseInt(ends[1]);
                        if (startMinutes <= endMinutes && nowMinutes < startMinutes) {
                            isUserEarlyRoom = false;
                        }
                    } else {
                        // Without configured times, the window is taken as any hour before 6.
                        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 6) {
                            isUserEarlyRoom = true;
                        } else {
                            isUserEarlyRoom = false;
                        }
                    }
                } else {
                    isUserEarlyRoom = false;
                }
            }
        } catch (Exception e) {
            isUserEarlyRoom = false;
        }

        // Runs last so each calendar gets the final isUserEarlyRoom value.
        init();
    }

    @Override
    public void onDaySelectListener(View view, String year_month_day, String day) {
        // Ignores taps before today (or before yesterday in early mode) and taps more than 90 days
        // after today. A ParseException is only printed, and the tap is then handled as valid.
        try {
            if (isUserEarlyRoom) {
                if (simpleDateFormat.parse(year_month_day).getTime() < simpleDateFormat.parse(beforeDay).getTime()) {
                    return;
                }
            } else {
                if (simpleDateFormat.parse(year_month_day).getTime() < simpleDateFormat.parse(nowday).getTime()) {
                    return;
                }
            }
            //只允许预定90之内
            long betweetDays = (simpleDateFormat.parse(year_month_day).getTime() - simpleDateFormat.parse(nowday).getTime()) / oneDayMillis;
            if (betweetDays > 90) {
                return;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // Runs only while sp_inday is not empty, which in practice means the first tap, since
            // both are cleared below. A null value also passes the test, and any exception from
            // the static views is caught and printed. The cells are restored to white with dark
            // text, and their festival labels are taken back from the view tags.
            if (!"".equals(sp_inday)) {
                MyCalendar.viewIn.setBackgroundColor(ContextCompat.getColor(this, R.color.CFFFFFF));
                ((TextView) MyCalendar.viewIn.findViewById(R.id.tv_calendar_day)).setTextColor(ContextCompat.getColor(this, R.color.C333333));
                ((TextView) MyCalendar.viewOut.findViewById(R.id.tv_calendar)).setTextColor(ContextCompat.getColor(this, R.color.C333333));

                String outFestival = (String) MyCalendar.viewOut.getTag(R.id.tag_hotel_calendar_out_festival);
                String inFestival = (String) MyCalendar.viewIn.getTag(R.id.tag_hotel_calendar_in_festival);
                ((TextView) MyCalendar.viewOut.findViewById(R.id.tv_calendar)).setText(outFestival);
                ((TextView) MyCalendar.viewIn.findViewById(R.id.tv_calendar)).setText(inFestival);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (!"".equals(sp_outday)) {
                MyCalendar.viewOut.setBackgroundColor(ContextCompat.getColor(this, R.color.CFFFFFF));
                ((TextView) MyCalendar.viewOut.findViewById(R.id.tv_calendar_day)).setTextColor(ContextCompat.getColor(this, R.color.C333333));
                ((TextView) MyCalendar.viewIn.findViewById(R.id.tv_calendar)).setTextColor(ContextCompat.getColor(this, R.color.C333333));

                String outFestival = (String) MyCalendar.viewOut.getTag(R.id.tag_hotel_calendar_out_festival);
                String inFestival = (String) MyCalendar.viewIn.getTag(R.id.tag_hotel_calendar_in_festival);
                ((TextView) MyCalendar.viewOut.findViewById(R.id.tv_calendar)).setText(outFestival);
                ((TextView) MyCalendar.viewIn.findViewById(R.id.tv_calendar)).setText(inFestival);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //是否重新选择完入住日期
        try {
            // When a check-in was already chosen, its cell is reset to the unselected look with
            // its stored festival label. A tap on or before that day clears inday, so this tap
            // starts over as a new check-in.
            if (!TextUtils.isEmpty(inday)) {
                inView.setBackgroundColor(ContextCompat.getColor(this, R.color.CFFFFFF));
                TextView dayText = (TextView) inView.findViewById(R.id.tv_calendar_day);
                TextView text = (TextView) inView.findViewById(R.id.tv_calendar);
                dayText.setTextColor(ContextCompat.getColor(this, R.color.C333333));
                text.setTextColor(ContextCompat.getColor(this, R.color.C333333));
                text.setText((String) inView.getTag(R.id.tag_hotel_calendar_in_festival));
                if (simpleDateFormat.parse(year_month_day).getTime() < simpleDateFormat.parse(inday).getTime() || inday.equals(year_month_day)) {
                    inday = "";
                }
            }
        }catch (ParseException e){
            e.printStackTrace();
        }

        //重新选择入住日期
        sp_inday = "";
        sp_outday = "";
        // Takes the day part of the date and, when it is below 10, removes its zeros, so "05"
        // becomes "5".
        String days = year_month_day.split("-")[2];
        if (Integer.parseInt(days) < 10) {
            days = year_month_day.split("-")[2].replace("0", "");
        }
        TextView currentDay = (TextView) view.findViewById(R.id.tv_calendar_day);
        TextView text = (TextView) view.findViewById(R.id.tv_calendar);

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.C2A86E8));
        // 选中颜色
        currentDay.setTextColor(ContextCompat.getColor(this, R.color.CFFFFFF));
        // 下方文字颜色
        text.setTextColor(ContextCompat.getColor(this, R.color.CFFFFFF));
        // The branch depends on inday after the reset above, so a tap on or before the old
        // check-in lands here as a new first choice.
        if (inday == null || inday.equals("")) {
            //第一次选择：入住日期
            inView = view;
            // The day label passed in is stored on the cell so it can be restored when this cell
            // is deselected.
            inView.setTag(R.id.tag_hotel_calendar_in_festival, day);
            currentDay.setText(days);
            text.setText(inText);
            inday = year_month_day;
            tvCalendarHint.setVisibility(View.VISIBLE);
        } else {
            tvCalendarHint.setVisibility(View.GONE);
            //第二次选择：离开日期
            currentDay.setText(days);

            text.setText(outText);
            // A later day ends the selection: both dates are returned in yyyy-MM-dd form and the
            // activity finishes.
            Intent intent = new Intent();
            intent.putExtra("indate", inday);
            intent.putExtra("outdate", year_month_day);
            setResult(Activity.RESULT_OK, intent);
            finish();

        }

    }
}
