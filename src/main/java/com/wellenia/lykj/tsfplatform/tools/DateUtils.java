package com.wellenia.lykj.tsfplatform.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Dates on the wire are epoch seconds written as strings ("1577836800").
 * The int argument picks the output pattern:
 * formatDate: 1 = yyyy-MM-dd, 2 = yyyy年MM月dd日, 3 = yyyy.MM.dd, other = yyyy-MM-dd HH:mm;
 * formatTime: 1 = yyyy-MM-dd HH:mm, 2 = yyyy-MM-dd HH:mm:ss, other = HH:mm;
 * formatShortDate: 1 = MM-dd, other = MM月dd日.
 * A value that is not a number of seconds is returned unchanged ("" for null).
 */
public final class DateUtils {

    public static String formatDate(String seconds, int type) {
        String pattern;
        switch (type) {
            case 1:
                pattern = "yyyy-MM-dd";
                break;
            case 2:
                pattern = "yyyy年MM月dd日";
                break;
            case 3:
                pattern = "yyyy.MM.dd";
                break;
            default:
                pattern = "yyyy-MM-dd HH:mm";
                break;
        }
        return formatSeconds(seconds, pattern);
    }

    public static String formatTime(String seconds, int type) {
        String pattern;
        switch (type) {
            case 1:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            case 2:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
            default:
                pattern = "HH:mm";
                break;
        }
        return formatSeconds(seconds, pattern);
    }

    public static String formatShortDate(String seconds, int type) {
        return formatSeconds(seconds, type == 1 ? "MM-dd" : "MM月dd日");
    }

    /**
     * Formats a value that may be a date: a number of seconds (9 digits or more) goes through
     * formatDate, anything else (e.g. a salary range "3000-5000") is returned as it is.
     */
    public static String format(String value, int type) {
        if (value != null && value.trim().matches("\\d{9,}")) {
            return formatDate(value, type);
        }
        return value == null ? "" : value;
    }

    /**
     * Epoch seconds of a "yyyy-MM-dd HH:mm" text (type 1) or of "yyyy-MM-dd HH:mm:ss" (other);
     * a text with only a date counts from midnight. 0 when it cannot be read.
     */
    public static long getTime1(String text, int type) {
        String[] patterns = type == 1
                ? new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}
                : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        Date date = parse(text, patterns);
        return date == null ? 0 : date.getTime() / 1000;
    }

    /**
     * Milliseconds of a "y-M-d" date text ("1990-3-5"), local midnight; 0 when it cannot be read.
     */
    public static long parseDate(String text) {
        Date date = parse(text, new String[]{"yyyy-M-d"});
        return date == null ? 0 : date.getTime();
    }

    public static long parseMillis(String text) {
        return parseDate(text);
    }

    public static long parseToMillis(String text) {
        return parseDate(text);
    }

    private static String formatSeconds(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        long value;
        try {
            value = Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return seconds;
        }
        return TimeUtils.timeFormat(value * 1000, pattern);
    }

    private static Date parse(String text, String[] patterns) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    private DateUtils() {
    }
}
