/*
 * Parses and formats dates with a new SimpleDateFormat under Locale.CHINA on every call, so no
 * formatter instance is shared between callers. formatRelative sorts the elapsed milliseconds into
 * minute, hour and day buckets using integer division. The other public methods are aliases that
 * delegate to parse or formatRelative.
 */
package com.bravatro.deepfashion.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static Date parse(CharSequence time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(String.valueOf(time));
    }

    public static Date parseDate(CharSequence time, String pattern) throws ParseException {
        return parse(time, pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * date 相对 now 的时间：不到 1 分钟为"刚刚"，再依次为"x分钟前"、"x小时前"、"x天前"，
     * 30 天及以上显示 yyyy-MM-dd
     */
    public static String formatRelative(Date date, Date now) {
        // A date in the future gives a negative span, which is below MINUTE and shows "刚刚".
        long span = now.getTime() - date.getTime();
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            // Integer division rounds down; a span of 150000 ms gives 150000 / 60000 = 2, so the
            // result is "2分钟前".
            return span / MINUTE + "分钟前";
        } else if (span < DAY) {
            return span / HOUR + "小时前";
        } else if (span < 30 * DAY) {
            // 29.9 days shows "29天前"; exactly 30 days or more falls through to the date format.
            return span / DAY + "天前";
        }
        return format(date, "yyyy-MM-dd");
    }

    public static String formatTimeAgo(Date date, Date now) {
        return formatRelative(date, now);
    }

    public static String formatTimeSpan(Date date, Date now) {
        return formatRelative(date, now);
    }
}
