/*
 * Parses text with a pattern under Locale.CHINA, and formats relative times by delegating to
 * DateUtils.formatRelative against the current time.
 */
package com.bravatro.deepfashion.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * Throws ParseException when the text does not match the pattern.
     */
    public static Date getDate(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
    }

    /**
     * 显示相对时间：刚刚、x分钟前、x小时前、x天前，超过一个月显示日期
     */
    public static String showTimeText(Date date) {
        return DateUtils.formatRelative(date, new Date());
    }
}
