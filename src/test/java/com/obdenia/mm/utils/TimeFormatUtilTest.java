/*
 * Checks the texts TimeFormatUtil gives for past times and its day counts between dates. Times are
 * built as offsets from the current clock or parsed from fixed strings.
 */
package com.obdenia.mm.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;

/** The time texts the lists show, and the day counts after an operation. */
public class TimeFormatUtilTest {

    @Test
    public void timesReadAsHowLongAgoAndOldOnesAsTheirDate() {
        long now = System.currentTimeMillis();
        // Thirty seconds back gives "刚刚"; the next cases step up to minutes, hours and days.
        assertEquals("刚刚", TimeFormatUtil.toRelativeTime(new Date(now - 30 * 1000L)));
        assertEquals("5分钟前", TimeFormatUtil.toRelativeTime(new Date(now - 5 * 60 * 1000L)));
        assertEquals("3小时前", TimeFormatUtil.toRelativeTime(new Date(now - 3 * 3600 * 1000L)));
        // Fifty hours is past 48, so the text switches from hours to days and shows 2.
        assertEquals("2天前", TimeFormatUtil.toRelativeTime(new Date(now - 50 * 3600 * 1000L)));
        // A date far in the past shows as yyyy-MM-dd with the time of day dropped.
        assertEquals("2016-03-05", TimeFormatUtil.toRelativeTime(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", "2016-03-05 10:20")));
        // The String overload takes a timestamp with seconds and gives the same date.
        assertEquals("2016-03-05", TimeFormatUtil.toRelativeTime("2016-03-05 10:20:30"));
        // "2016-03-05" lacks the time the pattern asks for, and the text expected for that case is
        // empty.
        assertEquals("", TimeFormatUtil.toRelativeTime(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", "2016-03-05")));
    }

    @Test
    public void daysAfterTheOperationCountCalendarDays() {
        Date operation = TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", "2016-03-05 23:00");
        // Days count calendar dates, not 24-hour spans: 23:00 and midnight of the same date give
        // 0.
        assertEquals(0, TimeFormatUtil.daysBetween(operation, TimeFormatUtil.parseDate("yyyy-MM-dd", "2016-03-05")));
        // Two hours later, but on the next date, gives 1.
        assertEquals(1, TimeFormatUtil.daysBetween(operation, TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", "2016-03-06 01:00")));
        // With the later date first it is still 31 (5 March to 5 April), so argument order does
        // not change the sign.
        assertEquals(31, TimeFormatUtil.daysBetween(TimeFormatUtil.parseDate("yyyy-MM-dd", "2016-04-05"), operation));
        assertEquals("2016-03-05", TimeFormatUtil.reformatDate("yyyy-MM-dd", "2016-03-05 23:00"));
    }
}
