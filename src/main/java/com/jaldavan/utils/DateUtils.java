package com.jaldavan.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    static final String[] WEEK_NAMES = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String addMonths(String date, int months) {
        String newDate = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.MONTH, months);
            newDate = format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public static String formatChineseDateAfterDays(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, days);
        return format.format(c.getTime());
    }

    public static String nowDateTime() {
        return formatDate("yyyy-MM-dd HH:mm", new Date());
    }


    public static String today() {
        return formatDate("yyyy-MM-dd", new Date());
    }


    public static Date parseDate(String format, String dateText) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.parse(dateText);
    }

    public static String convertDateFormat(String format, String strDate) throws ParseException {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parse = sdf1.parse(strDate);
        SimpleDateFormat sdf2 = new SimpleDateFormat(format);
        return sdf2.format(parse);
    }

    public static String formatWithPattern(String format, String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(parseDateTime(strDate));
    }

    public static String formatNow(String format) {
        return formatDate(format, new Date());
    }


    public static String dayLabel(String date) throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        String dayOfWeek = WEEK_NAMES[index];
        if (daysBetween(today(), date) == 0) {
            dayOfWeek = "今天";
        } else if (daysBetween(today(), date) == 1) {
            dayOfWeek = "明天";
        } else if (daysBetween(today(), date) == 2) {
            dayOfWeek = "后天";
        }
        return dayOfWeek;
    }

    public static Date parseDateTime(String strDate) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.parse(strDate, new ParsePosition(0));
    }


    public static long diffSeconds(String sDate, String eDate) {
        long seconds = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date begin = df.parse(sDate);
            Date end = df.parse(eDate);
            seconds = (begin.getTime() - end.getTime()) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seconds;

    }


    public static String weekdayOf(String date) throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String dayOfWeek = WEEK_NAMES[index];
        return dayOfWeek;
    }


    public static String toMinuteFormat(String date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formatted = "";
        try {
            formatted = sf2.format(sf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }


    public static String monthDayLabel(String date) {
        String showDate = date;
        try {
            String[] dateParts = date.split("-");
            showDate = dateParts[1] + "月" + dateParts[2] + "日";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showDate;
    }


    public static String toMonthDayTime(String date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sf2 = new SimpleDateFormat("MM-dd HH:mm");
        String formatted = "";
        try {
            formatted = sf2.format(sf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }

    public static boolean isTimeAfter(String timeA, String timeB) throws Exception {
        boolean flag = false;
        try {
            int hourA = Integer.parseInt(timeA.split(":")[0]);
            int hourB = Integer.parseInt(timeB.split(":")[0]);
            int minuteA = Integer.parseInt(timeA.split(":")[1]);
            int minuteB = Integer.parseInt(timeB.split(":")[1]);
            if (hourA > hourB) {
                flag = true;
            } else if (hourA == hourB) {
                if (minuteA > minuteB) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return flag;
    }


    public static Date parseWithPattern(String pattern, String date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date all = null;
        try {
            all = format.parse(date);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return all;
    }


    public static long diffSecondsFull(String sDate, String eDate) {
        long seconds = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date begin = df.parse(sDate);
            Date end = df.parse(eDate);
            seconds = (begin.getTime() - end.getTime()) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seconds;

    }


    public static String addMinutes(int minute, String date1) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date startDate = null;
        try {
            startDate = (Date) sdf.parseObject(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.MINUTE, minute);
        return sdf.format(calendar.getTime());
    }


    public static int parseDurationDays(String durationTime) {
        int daySection = -1;
        try {
            durationTime = durationTime.replace("分", "").replace("钟", "");
            String[] timeSplits = durationTime.split("小时", -1);
            int minuteSection = (timeSplits.length > 1 ? Integer.valueOf(timeSplits[0]) * 60 : 0) + (timeSplits[timeSplits.length - 1].isEmpty() ? 0 : Integer.valueOf(timeSplits[timeSplits.length - 1]));
            Logger.logInfo("输入的时间的分钟数" + minuteSection);
            daySection = minuteSection / 1440;
            Logger.logInfo("计算的间隔天数" + daySection);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return daySection;
    }


    public static String formatTimestampMonthDay(String date) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        Long timeLong = Long.valueOf(date);
        int time = Integer.parseInt(date);
        return format.format(new Date(time * 1000L));
    }


    public static String formatHoursMinutes(double duration) {
        int time = (int) Math.abs(duration);
        int hour = time / 60;
        int min = time % 60;
        return hour + "时" + min + "分";
    }


    public static boolean isLaterTimeOfDay(String oneTime, String anotherTime) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        String oneHourStr = sdf.format(parseDateTime(oneTime)).toString();
        String anotherHourStr = sdf.format(parseDateTime(anotherTime)).toString();
        return Integer.parseInt(oneHourStr) > Integer.parseInt(anotherHourStr);
    }


    public static String formatTimestamp(String timestamp, String format) {
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(timestamp + "000")));
    }

    public static String formatDuration(long orignSeconds) {
        String durationText = "";
        int minutes = (int) (orignSeconds / 60);
        int hours = minutes / 60;
        int days = hours / 24;
        if (days > 0) {
            durationText += days + "天";
        }
        hours = hours % 24;
        if (hours > 0) {
            durationText += hours + "小时";
        }
        minutes = minutes % 60;
        if (minutes > 0) {
            durationText += minutes + "分钟";
        }
        int seconds = (int) (orignSeconds % 60);
        if (seconds > 0) {
            durationText += seconds + "秒";
        }
        return durationText;
    }


    public static String lastMonthDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -1);
        return sdf.format(calendar.getTime());
    }


    public static String reformatDate(String format, String strDate, String originPattern) throws ParseException {
        SimpleDateFormat sdf1 = new SimpleDateFormat(originPattern);
        Date parse = sdf1.parse(strDate);
        SimpleDateFormat sdf2 = new SimpleDateFormat(format);
        return sdf2.format(parse);
    }


    public static String toTimeOfDay(String date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sf2 = new SimpleDateFormat("HH:mm");
        String formatted = "";
        try {
            formatted = sf2.format(sf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }

    public static String dateAfterDays(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, days);
        return format.format(cal.getTime());
    }


    public static String formatTime(Date time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(time);
    }


    public static int daysBetween(String beginStr, String endStr) throws Exception {
        if (beginStr.equals(endStr)) {
            return 0;
        }
        double betweenDay = 0.0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date begin = format.parse(beginStr);
            Date end = format.parse(endStr);
            long between = (end.getTime() - begin.getTime()) / 1000;
            betweenDay = between / (24 * 60.0 * 60);
            System.err.println("..........>>>>>>todayStr，endStr" + beginStr + endStr + "begin，end" + begin + end + "betweenDay" + betweenDay);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return (int) betweenDay;
    }


    public static String addDaysToDate(int days, String specifiedDay) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date specifiedDate = null;
        try {
            specifiedDate = (Date) sdf.parseObject(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(specifiedDate);
        calendar.add(Calendar.DATE, days);// 正数往后推,负数往前移动
        return sdf.format(calendar.getTime());
    }


    public static String shiftDate(String fromDate, int offsetDays) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(fromDate));
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + offsetDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }


    public static String formatDate(String pattern, Date date) {
        DateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }


    public static String formatMillis(String format, long milliseconds) {
        if (0L == milliseconds) {
            return "";
        }
        DateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(milliseconds));
    }


    public static Date parseInZone(String format, TimeZone tz, String dateStr) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(tz);
        return sdf.parse(dateStr);
    }


    public static String toUnixSeconds(String date) {
        String dateTimeStamp = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // 将时间转换为时间戳.
            dateTimeStamp = String.valueOf(sdf.parse(date).getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTimeStamp;
    }


    public static int nowSeconds() {
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        return nowTime;
    }


    public static String formatMillisDateTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }


    public static String hourOf(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sf2 = new SimpleDateFormat("HH");
        String hour = "";
        try {
            hour = sf2.format(sf.parse(sf.format(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour;
    }


    public static String weekdayName(Date date, String[] dayNames) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String dayOfWeek = dayNames[index];
        return dayOfWeek;
    }


    public static String toEpochSeconds(String strDate, String pattern) {
        String dateTime;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date date = sdf.parse(strDate);
            // 转换为时间戳.
            dateTime = String.valueOf(date.getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            dateTime = "";
        }
        return dateTime;
    }


    public static String timeAgo(long timestamp) {
        long _timestamp = System.currentTimeMillis() / 1000 - timestamp;
        if (_timestamp < 60 && _timestamp >= 0) {
            return "刚刚";
        } else if (_timestamp >= 60 && _timestamp < 3600) {
            return _timestamp / 60 + "分钟前";
        } else if (_timestamp >= 3600 && _timestamp < 3600 * 24) {
            return _timestamp / 3600 + "小时前";
        } else if (_timestamp >= 3600 * 24 && _timestamp < 3600 * 24 * 2) {
            return "昨天";
        } else {
            return formatTimestamp(timestamp + "", "yyyy-MM-dd HH:mm");
        }
    }


    public static int daysInMonth(int year, int month) {
        boolean isLeap;
        isLeap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (isLeap) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return 30;
        }
    }


    public static String formatMinutesHours(Double time) throws IllegalAccessException {
        if (time < 0) {
            throw new IllegalAccessException("参数违规");
        } else if (time < 60) {
            return "0小时" + time.intValue() + "分";
        } else {
            int hour = (int) (time / 60);
            int minutes = (int) (time % 60);
            if (hour > 9) {
                return hour + "小时" + minutes + "分";
            } else {
                return "0" + hour + "小时" + (minutes < 10 ? "0" : "") + minutes + "分";
            }
        }
    }


    public static Date nowInZone(TimeZone tz) {
        // 驱动TimeZone获取对应时区的日历
        Calendar calendar = Calendar.getInstance(tz);
        Calendar localCalendar = Calendar.getInstance();
        //直接利用Calendar设置时间字段（也可以利用SimpleDateFormat来转化）
        localCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        localCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        localCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE));
        localCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        localCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        localCalendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
        return localCalendar.getTime();
    }


    public static String buildArrivalTime(String departDate, String flightDepartTime, String flightDuration) {
        int hour = Integer.parseInt(flightDuration.substring(0, flightDuration.indexOf("小")));
        int minute = Integer.parseInt(flightDuration.substring((flightDuration.indexOf("时") + 1), flightDuration.indexOf("分")));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(departDate.split("-")[0]), Integer.parseInt(departDate.split("-")[1]) - 1, Integer.parseInt(departDate.split("-")[2]), Integer.parseInt(flightDepartTime.split(":")[0]), Integer.parseInt(flightDepartTime.split(":")[1]));
        if (hour >= 24) {
            calendar.add(Calendar.DAY_OF_MONTH, hour / 24);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 0);
        }
        calendar.add(Calendar.HOUR, (hour % 24));
        calendar.add(Calendar.MINUTE, minute);
        Date date = calendar.getTime();
        return formatter.format(date);
    }


    public static String greetingByHour(int hour) {
        if (hour < 6) return "凌晨好";
        if (hour < 10) return "早上好";
        if (hour < 12) return "上午好";
        if (hour < 14) return "中午好";
        if (hour < 18) return "下午好";
        return "您好";
    }
}
