package com.app.shanghai.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app's server writes them ("yyyy-MM-dd HH:mm:ss", or milliseconds).
 */
public class DateUtil {
    public static final String FULL = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String formatNow(String pattern) {
        return getCurrentDate(pattern);
    }

    public static String getCurrentTime(String pattern) {
        return getCurrentDate(pattern);
    }

    public static String format(String pattern) {
        return getCurrentDate(pattern);
    }

    /** The current time of day, "HH:mm" (the form of the push window it is compared with). */
    public static String getNowTime() {
        return getCurrentDate("HH:mm");
    }

    /** A date (milliseconds, or a text in the server's form or "yyyy-MM-dd") in the pattern; "" if none. */
    public static String format(Object date, String pattern) {
        Date value = toDate(date);
        return value == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(value);
    }

    /** Compares two times of day or dates of one form ("HH:mm", "yyyy-MM-dd"...): &lt;0, 0 or &gt;0. */
    public static int compare(String a, String b) {
        return a.compareTo(b);
    }

    /** Milliseconds since the time ("yyyy-MM-dd HH:mm:ss"); Long.MAX_VALUE when it can't be read. */
    public static long getElapsedMillis(String time) {
        Date value = toDate(time);
        return value == null ? Long.MAX_VALUE : System.currentTimeMillis() - value.getTime();
    }

    /** Milliseconds from start to end (both "yyyy-MM-dd HH:mm:ss"); 0 when either can't be read. */
    public static long getDiffMillis(String start, String end) {
        Date from = toDate(start);
        Date to = toDate(end);
        return from == null || to == null ? 0 : to.getTime() - from.getTime();
    }

    private static Date toDate(Object date) {
        if (date instanceof Number) {
            return new Date(((Number) date).longValue());
        }
        if (!(date instanceof String) || ((String) date).isEmpty()) {
            return null;
        }
        String text = (String) date;
        if (text.matches("\\d{10,}")) {
            return new Date(Long.parseLong(text));
        }
        for (String pattern : new String[]{FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException e) {
                // the next form
            }
        }
        return null;
    }
}
