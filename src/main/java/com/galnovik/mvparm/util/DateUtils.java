/*
 * Formats a Date as a four-digit year, a zero-padded month and a zero-padded day, joined by
 * hyphens.
 */
package com.galnovik.mvparm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 日期转为 yyyy-MM-dd
     */
    public static String DateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
