// Stand-in for com.sunyuan.calendarlibrary: a small working replacement with the members this app calls.
package com.sunyuan.calendarlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sunyuan.calendarlibrary.model.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A vertical list of months, each a title and a grid of days (weeks start on Sunday). Tapping a
 * day that can be picked selects it and tells the listener.
 */
public class CalendarView extends RecyclerView {

    private static final int COLOR_DAY = Color.rgb(0x33, 0x33, 0x33);
    private static final int COLOR_DISABLED = Color.rgb(0xBB, 0xBB, 0xBB);
    private static final int COLOR_SELECTED_BG = Color.rgb(0x2A, 0x86, 0xE8);

    private CalendarBuilder builder;
    private final List<Date> months = new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    void setUp(CalendarBuilder builder) {
        this.builder = builder;
        months.clear();
        if (builder.firstDate != null && builder.lastDate != null) {
            Calendar month = monthStart(builder.firstDate);
            Calendar last = monthStart(builder.lastDate);
            while (!month.after(last)) {
                months.add(month.getTime());
                month.add(Calendar.MONTH, 1);
            }
        }
        setAdapter(new MonthAdapter());
    }

    /** The list position of the month holding the day, or -1 when it is not shown. */
    public int getMonthPosition(CalendarDay day) {
        if (day == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < months.size(); i++) {
            calendar.setTime(months.get(i));
            if (calendar.get(Calendar.YEAR) == day.getYear() && calendar.get(Calendar.MONTH) == day.getMonth()) {
                return i;
            }
        }
        return -1;
    }

    private static Calendar monthStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static CalendarDay dayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private boolean selectable(CalendarDay day) {
        if (!builder.disableOutOfRange) {
            return true;
        }
        Date date = day.toDate();
        return !date.before(dayOf(builder.firstDate).toDate()) && !date.after(dayOf(builder.lastDate).toDate());
    }

    private void onDayClicked(CalendarDay day) {
        builder.selectDay.setFirstSelectDay(day);
        getAdapter().notifyDataSetChanged();
        if (builder.listener != null) {
            builder.listener.onCalendarSelectDay(builder.selectDay);
        }
    }

    private class MonthAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(layout) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LinearLayout layout = (LinearLayout) holder.itemView;
            layout.removeAllViews();
            Date monthDate = months.get(position);
            View title = builder.monthTitleViewCallBack != null
                    ? builder.monthTitleViewCallBack.getMonthTitleView(position, monthDate) : null;
            if (title == null) {
                TextView text = new TextView(layout.getContext());
                text.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(monthDate));
                title = text;
            }
            layout.addView(title);
            Calendar cell = monthStart(monthDate);
            int month = cell.get(Calendar.MONTH);
            cell.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cell.get(Calendar.DAY_OF_WEEK));
            CalendarDay selected = builder.selectDay.getFirstSelectDay();
            do {
                LinearLayout week = new LinearLayout(layout.getContext());
                week.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < 7; i++) {
                    week.addView(dayView(layout.getContext(), cell, month, selected),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    cell.add(Calendar.DAY_OF_MONTH, 1);
                }
                layout.addView(week);
            } while (cell.get(Calendar.MONTH) == month);
        }

        private View dayView(Context context, Calendar cell, int month, CalendarDay selected) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            final CalendarDay day = dayOf(cell.getTime());
            boolean inMonth = cell.get(Calendar.MONTH) == month;
            if (!inMonth && !builder.showOverflowDate) {
                return view;
            }
            view.setText(String.valueOf(day.getDay()));
            boolean enabled = inMonth && selectable(day);
            view.setTextColor(enabled ? COLOR_DAY : COLOR_DISABLED);
            if (enabled && day.equals(selected)) {
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(COLOR_SELECTED_BG);
            }
            if (enabled) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClicked(day);
                    }
                });
            }
            return view;
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }
}
