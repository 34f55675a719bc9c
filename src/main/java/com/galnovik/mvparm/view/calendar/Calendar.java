/*
 * Mutable bean with no validation: setters accept any values, and the key is built from whatever
 * year, month and day are stored.
 */
package com.galnovik.mvparm.view.calendar;

/**
 * 日历上的一天（月份 1..12），可带标记（scheme 文字和颜色）
 */
public class Calendar {
    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /**
     * yyyyMMdd，CalendarView.setSchemeDate 的 key
     */
    @Override
    public String toString() {
        return key(year, month, day);
    }

    static String key(int year, int month, int day) {
        // Month and day under 10 get one leading zero and the year gets none. For example (1, 7,
        // 5) gives "10705" and (12, 11, 30) gives "121130".
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
