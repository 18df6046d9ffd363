/*
 * Builds each "M月d日" text from the local calendar, so the expected labels move with the day the
 * test runs. Weekday names are looked up by Calendar's day of week, and the year-roll case is
 * skipped in January.
 */
package com.jaldavan.utils;

import org.junit.Assume;
import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * The time picker labels each "M月d日" day as today, tomorrow, the day after, or by weekday.
 */
public class DateLabelHelperTest {

    /**
     * Indexed by DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1 through Saturday as 7.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Calendar months start at 0, hence the plus one; no leading zeros, so 5 March gives "3月5日".
     */
    private static String monthDay(Calendar calendar) {
        return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
    }

    @Test
    public void nearDaysGetRelativeNamesLaterOnesTheirWeekday() {
        Calendar day = Calendar.getInstance();
        assertEquals("今天", DateLabelHelper.labelOf(monthDay(day)));
        day.add(Calendar.DATE, 2);
        assertEquals("后天", DateLabelHelper.labelOf(monthDay(day)));
        // Two days plus three more puts the day five days ahead, past every relative name.
        day.add(Calendar.DATE, 3);
        assertEquals(WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1], DateLabelHelper.labelOf(monthDay(day)));
    }

    @Test
    public void monthAlreadyPassedMeansNextYear() {
        Calendar now = Calendar.getInstance();
        // In January no month has passed yet, so the case cannot arise and the test is skipped
        // rather than failed.
        Assume.assumeTrue(now.get(Calendar.MONTH) > Calendar.JANUARY);
        Calendar day = Calendar.getInstance();
        day.set(now.get(Calendar.YEAR) + 1, Calendar.JANUARY, 15);
        assertEquals(WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1], DateLabelHelper.labelOf("1月15日"));
    }

    @Test
    public void textThatIsNoDateGivesNoLabel() {
        assertEquals("", DateLabelHelper.labelOf("明天"));
    }
}
