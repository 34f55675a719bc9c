/*
 * Times the current question with one shared instance. Retime resets the start mark, and getTimer
 * reads the whole seconds elapsed since then on the monotonic elapsedRealtime clock.
 */
package com.galnovik.finance.answer.utils;

import android.os.SystemClock;

/**
 * 答题计时：每显示一道题重新计时，getTimer 返回从上次计时开始经过的秒数
 */
public class TimeUtils {
    private long startTime = SystemClock.elapsedRealtime();

    private static TimeUtils timeUtils;

    public static TimeUtils getInstance() {
        if (timeUtils == null) {
            synchronized (TimeUtils.class) {
                if (timeUtils == null) {
                    timeUtils = new TimeUtils();
                }
            }
        }
        return timeUtils;
    }

    /**
     * 重新开始计时
     */
    public void Retime() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 用时，单位秒
     */
    public int getTimer() {
        // Integer division truncates: 2999 ms elapsed reports 2.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }
}
