/*
 * Calendar helpers: the current year, month and day from the default calendar, a millisecond
 * countdown formatter, and a builder for a 6 by 7 month grid.
 */
package com.galnovik.finance.util;

import java.util.Calendar;

public class CalendarUtil {
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，1 到 12
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 倒计时显示，毫秒转成 时:分:秒（如 01:29:59）
     */
    public static String formatDuring(long mss) {
        // Negative input clamps to zero. For example, 5399000 ms gives 5399 s, which is 1 h, 29
        // min and 59 s, so "01:29:59". Hours do not wrap, so 100 hours print as 100.
        if (mss < 0) mss = 0;
        long totalSeconds = mss / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 月历的 6 行 7 列（周日起），格中为日号：首行前面补上月末几天，本月之后补下月 1 日起的日子
     */
    public static int[][] getDayOfMonthFormat(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day, so only the date set next counts.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, a month starting on a Wednesday gives offset 3. Cell 0 then has day -2,
        // which maps to previousDays - 2: 29 when the previous month has 31 days.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.MONTH, -1);
        int previousDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[][] grid = new int[6][7];
        for (int cell = 0; cell < 42; cell++) {
            int day = cell - offset + 1;
            grid[cell / 7][cell % 7] = day < 1 ? previousDays + day : day > days ? day - days : day;
        }
        return grid;
    }
}
