package com.obdenia.mm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the lists and detail pages. The server writes times as "yyyy-MM-dd HH:mm:ss",
 * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd". Text that does not parse gives a null date, and a null date
 * gives an empty text or a count of 0, so a bad value blanks a label rather than failing.
 */
public class TimeFormatUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Server forms, longest first: SimpleDateFormat stops reading where its pattern ends, so a
     * shorter pattern would drop the time from a longer text.
     */
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Reads text with pattern. Text after the pattern's end is ignored, so "yyyy-MM-dd" reads
     * "2016-03-05 10:20" as the 5th at midnight. Null when text is null or does not fit.
     */
    public static Date parseDate(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Milliseconds of text read with pattern, or 0 when it does not parse.
     */
    public static long parseToMillis(String pattern, String text) {
        Date date = parseDate(pattern, text);
        return date != null ? date.getTime() : 0L;
    }

    public static String formatDate(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A server time written again with pattern, e.g. "2016-03-05 10:20" with "yyyy-MM-dd" gives
     * "2016-03-05". Text in none of the server forms comes back as it is; null gives "".
     */
    public static String reformatDate(String pattern, String text) {
        Date date = parseServerTime(text);
        if (date == null) {
            return text != null ? text : "";
        }
        return formatDate(pattern, date);
    }

    /**
     * Whole calendar days between the two dates, whichever comes first: the same day gives 0, and
     * 23:00 to 01:00 the next day gives 1.
     */
    public static int daysBetween(Date first, Date second) {
        if (first == null || second == null) {
            return 0;
        }
        long days = Math.round((startOfDay(second) - startOfDay(first)) / (double) DAY);
        return (int) Math.abs(days);
    }

    /**
     * How long ago date was, as the lists show it: "刚刚" under a minute (or in the future),
     * "N分钟前" under an hour, "N小时前" under a day, "N天前" under 30 days, and the date itself
     * ("yyyy-MM-dd") after that.
     */
    public static String toRelativeTime(Date date) {
        if (date == null) {
            return "";
        }
        long passed = System.currentTimeMillis() - date.getTime();
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        } else if (passed < 30 * DAY) {
            return passed / DAY + "天前";
        }
        return formatDate("yyyy-MM-dd", date);
    }

    /**
     * The same for a time written in one of the server forms.
     */
    public static String toRelativeTime(String text) {
        return toRelativeTime(parseServerTime(text));
    }

    private static Date parseServerTime(String text) {
        for (String pattern : SERVER_PATTERNS) {
            Date date = parseDate(pattern, text);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
