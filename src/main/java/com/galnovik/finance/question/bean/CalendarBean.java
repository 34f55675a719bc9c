/*
 * Response payload holding a result count and a list of per-day entries. Each entry carries a day
 * number, a week name and number, and that day's task totals and done flag, all stored through
 * plain getters and setters with no logic.
 */
package com.galnovik.finance.question.bean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class CalendarBean extends ResponseBean {

    /**
     * Set separately from result, so nothing here keeps it equal to the list's size. Callers that
     * need the real count should use the list itself.
     */
    private int result_count;
    /**
     * Stays null until setResult is called, so getResult can return null and callers must check it
     * before iterating.
     */
    private List<ResultBean> result;

    public int getResult_count() {
        return result_count;
    }

    public void setResult_count(int result_count) {
        this.result_count = result_count;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One day entry. No setter checks its values, so a done count above the total, or a negative
     * number, is stored exactly as given.
     */
    public static class ResultBean {

        private int DayNumber;
        private String WeekName;
        private int WeekNumber;
        private int TodayTask_TotalNumber;
        private int TodayTask_DoneNumber;
        /**
         * Held as an int rather than a boolean, so any integer value passes through unchanged.
         * Readers must decide themselves which values count as done.
         */
        private int TodayTask_IsDone;

        public int getDayNumber() {
            return DayNumber;
        }

        public void setDayNumber(int DayNumber) {
            this.DayNumber = DayNumber;
        }

        public String getWeekName() {
            return WeekName;
        }

        public void setWeekName(String WeekName) {
            this.WeekName = WeekName;
        }

        public int getWeekNumber() {
            return WeekNumber;
        }

        public void setWeekNumber(int WeekNumber) {
            this.WeekNumber = WeekNumber;
        }

        public int getTodayTask_TotalNumber() {
            return TodayTask_TotalNumber;
        }

        public void setTodayTask_TotalNumber(int TodayTask_TotalNumber) {
            this.TodayTask_TotalNumber = TodayTask_TotalNumber;
        }

        public int getTodayTask_DoneNumber() {
            return TodayTask_DoneNumber;
        }

        public void setTodayTask_DoneNumber(int TodayTask_DoneNumber) {
            this.TodayTask_DoneNumber = TodayTask_DoneNumber;
        }

        public int getTodayTask_IsDone() {
            return TodayTask_IsDone;
        }

        public void setTodayTask_IsDone(int TodayTask_IsDone) {
            this.TodayTask_IsDone = TodayTask_IsDone;
        }
    }
}
