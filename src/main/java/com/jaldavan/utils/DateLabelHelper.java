package com.jaldavan.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Labels for the time pickers: the hour of a time in milliseconds, and the day label of a
 * "M月d日" date in the coming days.
 */
public class DateLabelHelper {

    /**
     * The hour of day, "00" to "23", of a time given as milliseconds text.
     */
    public static String getHourIndex(String millis) {
        return DateUtils.hourOf(new Date(Long.parseLong(millis)));
    }

    public static String formatCurrentMillis(String millis) {
        return getHourIndex(millis);
    }

    /**
     * "今天", "明天", "后天" or the weekday ("周三") of a "M月d日" date. The date is taken in the
     * current year, or in the next one when its month has already passed. Text that is no such
     * date gives "".
     */
    public static String labelOf(String monthDay) {
        try {
            int monthEnd = monthDay.indexOf('月');
            int month = Integer.parseInt(monthDay.substring(0, monthEnd).trim());
            int day = Integer.parseInt(monthDay.substring(monthEnd + 1, monthDay.indexOf('日')).trim());
            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            if (month < now.get(Calendar.MONTH) + 1) {
                year++;
            }
            return DateUtils.dayLabel(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day));
        } catch (Exception e) {
            return "";
        }
    }
}
