package com.jaldavan.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The hotel payment line shows the stay as "MM月dd日" days and counts its nights, across a year
 * end too; the train order shows the departure weekday.
 */
public class DateUtilsTest {

    @Test
    public void stayAcrossYearEndShowsDaysAndNights() throws Exception {
        assertEquals("12月30日", DateUtils.reformatDate("MM月dd日", "2026-12-30", "yyyy-MM-dd"));
        assertEquals("01月02日", DateUtils.reformatDate("MM月dd日", "2027-01-02", "yyyy-MM-dd"));
        assertEquals(3, DateUtils.daysBetween("2026-12-30", "2027-01-02"));
        assertEquals("周六", DateUtils.weekdayOf("2027-01-02 08:15"));
    }
}
