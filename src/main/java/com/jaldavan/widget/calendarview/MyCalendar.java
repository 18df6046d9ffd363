/*
 * Builds one month of day cells into this vertical layout and rebuilds it from scratch whenever
 * the shown month, the in day, the out day or early mode changes. Dates are compared as
 * "yyyy-MM-dd" strings. The static viewIn and viewOut are shared by every calendar. Building a
 * month that contains the in or out day points them at its cell. The attach and detach handlers
 * park and restore them so they do not point into a calendar that has left the window.
 */
package com.jaldavan.widget.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaldavan.activities.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One month of the check-in/check-out calendar: a "yyyy年MM月" title, then weeks from Sunday to
 * Saturday. Each day cell holds the day number (R.id.tv_calendar_day) and a line under it
 * (R.id.tv_calendar: "今天", or "入住"/"离开" on the days passed in). Days before today, or before
 * yesterday in early-morning mode, are grey. A tap on a day tells the listener the cell, its date
 * "yyyy-MM-dd" and the text that was under it. The cells of the given in and out days are kept
 * in viewIn and viewOut, with that text under R.id.tag_hotel_calendar_in_festival and
 * R.id.tag_hotel_calendar_out_festival, so the screen can set them back.
 */
public class MyCalendar extends LinearLayout {

    public interface OnDaySelectListener {
        void onDaySelectListener(View view, String date, String day);
    }

    /**
     * Shared across all instances; the most recently built cell that matches inDay or outDay wins.
     */
    public static View viewIn;
    public static View viewOut;

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private Date theDay;
    private String inDay;
    private String outDay;
    private boolean early;
    private OnDaySelectListener listener;
    /**
     * These hold this calendar's in and out cells while it is off the window, so the statics can
     * be given back when it is attached again.
     */
    private View keptIn;
    private View keptOut;

    public MyCalendar(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setInDay(String inDay) {
        this.inDay = inDay;
        build();
    }

    public void setOutDay(String outDay) {
        this.outDay = outDay;
        build();
    }

    public void setEarly(boolean early) {
        this.early = early;
        build();
    }

    public void setOnDaySelectListener(OnDaySelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores a parked cell only if no other calendar has claimed the static in the meantime
        // and the cell is still inside this layout, since a rebuild while detached would have
        // removed it.
        if (viewIn == null && holds(keptIn)) {
            viewIn = keptIn;
        }
        if (viewOut == null && holds(keptOut)) {
            viewOut = keptOut;
        }
        keptIn = null;
        keptOut = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Parks the statics only when they point into this calendar, so detaching one month does
        // not clear another month's cell.
        if (holds(viewIn)) {
            keptIn = viewIn;
            viewIn = null;
        }
        if (holds(viewOut)) {
            keptOut = viewOut;
            viewOut = null;
        }
    }

    private boolean holds(View v) {
        // Walks up from the view's parent; a null view or one with no parent yields false.
        for (ViewParent p = v == null ? null : v.getParent(); p != null; p = p.getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the month of this date.
     */
    public void setTheDay(Date theDay) {
        this.theDay = theDay;
        build();
    }

    /**
     * Every setter calls this, so nothing is drawn before setTheDay, and each call discards all
     * old cells and their listeners.
     */
    private void build() {
        removeAllViews();
        if (theDay == null) {
            return;
        }
        Context context = getContext();
        Calendar month = Calendar.getInstance();
        month.setTime(theDay);
        // Moved to the 1st so the title and the weekday offset come from the start of the month.
        month.set(Calendar.DATE, 1);

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(10), 0, dp(10));
        title.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime()));
        addView(title);

        LinearLayout header = new LinearLayout(context);
        for (String name : WEEK) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setText(name);
            header.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);

        // The greying cutoff is today, or yesterday in early mode, while the "今天" label always
        // follows the real current date.
        Calendar firstSelectable = Calendar.getInstance();
        if (early) {
            firstSelectable.add(Calendar.DATE, -1);
        }
        String firstDay = dayFormat.format(firstSelectable.getTime());
        String today = dayFormat.format(new Date());

        int days = month.getActualMaximum(Calendar.DATE);
        // DAY_OF_WEEK counts Sunday as 1, so this is the number of blank cells before the 1st in a
        // Sunday-first week: a month starting on Wednesday gives 3.
        int offset = month.get(Calendar.DAY_OF_WEEK) - 1;
        LinearLayout week = null;
        // Slots run over the blanks and then the days, and every 7th slot opens a new week row.
        // For a 30-day month with offset 3, rows start at slots 0, 7, 14, 21 and 28.
        for (int i = 0; i < offset + days; i++) {
            if (i % 7 == 0) {
                week = new LinearLayout(context);
                addView(week);
            }
            if (i < offset) {
                week.addView(new View(context), new LayoutParams(0, dp(48), 1));
                continue;
            }
            // Reuses the month calendar, moving it to the day this slot shows.
            month.set(Calendar.DATE, i - offset + 1);
            week.addView(dayCell(dayFormat.format(month.getTime()), i - offset + 1, firstDay, today),
                    new LayoutParams(0, dp(48), 1));
        }
        // Pads the last row to 7 cells. In the example, 33 % 7 = 5 leaves 2 blanks, and a
        // remainder of 0 adds none instead of a full blank row.
        int rest = (offset + days) % 7;
        for (int i = rest; rest != 0 && i < 7; i++) {
            week.addView(new View(context), new LayoutParams(0, dp(48), 1));
        }
    }

    private View dayCell(final String date, int dayOfMonth, String firstDay, String today) {
        Context context = getContext();
        final LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        TextView dayText = new TextView(context);
        dayText.setId(R.id.tv_calendar_day);
        dayText.setGravity(Gravity.CENTER);
        dayText.setText(String.valueOf(dayOfMonth));
        final TextView label = new TextView(context);
        label.setId(R.id.tv_calendar);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(10);
        // Keeps the text as it is before marking, so the tag and the click report "今天" or ""
        // rather than "入住" or "离开".
        final String festival = date.equals(today) ? "今天" : "";
        label.setText(festival);
        cell.addView(dayText);
        cell.addView(label);

        // String order matches date order because every part of the format is zero-padded to a
        // fixed width.
        boolean past = date.compareTo(firstDay) < 0;
        int textColor = past ? ContextCompat.getColor(context, R.color.C999999) : ContextCompat.getColor(context, R.color.C333333);
        dayText.setTextColor(textColor);
        label.setTextColor(textColor);
        cell.setBackgroundColor(Color.WHITE);

        // When inDay and outDay are the same date, only the in mark is applied.
        if (date.equals(inDay)) {
            viewIn = cell;
            cell.setTag(R.id.tag_hotel_calendar_in_festival, festival);
            mark(cell, dayText, label, "入住");
        } else if (date.equals(outDay)) {
            viewOut = cell;
            cell.setTag(R.id.tag_hotel_calendar_out_festival, festival);
            mark(cell, dayText, label, "离开");
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDaySelectListener(cell, date, festival);
                }
            }
        });
        return cell;
    }

    private void mark(View cell, TextView dayText, TextView label, String text) {
        int white = ContextCompat.getColor(getContext(), R.color.CFFFFFF);
        cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.C2A86E8));
        dayText.setTextColor(white);
        label.setTextColor(white);
        label.setText(text);
    }

    private int dp(int value) {
        // Truncates toward zero, so 48 dp at density 1.5 gives 72 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
