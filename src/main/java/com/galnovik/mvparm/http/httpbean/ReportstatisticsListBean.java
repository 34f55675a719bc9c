/*
 * Holds a list of per-week report entries, each with month and week labels, a week score and a
 * paper id, alongside a separate count. resultCount is stored on its own, and nothing here checks
 * it against the size of result. The entries are plain objects with getters and setters and are
 * not Parcelable, unlike the entries in ReportstatisticsBean.
 */
package com.galnovik.mvparm.http.httpbean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class ReportstatisticsListBean extends ResponseBean {
    private int resultCount;
    private List<ResultBean> result;

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Kept as a raw int; getIs_done turns it into a boolean, so the exact stored number cannot
         * be read back.
         */
        private int is_done;
        private int MonthNumber;
        private String MonthName;
        private int WeekNumber;
        private String WeekName;

        private float WeekScore;
        private int PaperID;

        /**
         * Returns true only when the stored value is exactly 1; 0, 2 and -1 all give false.
         */
        public boolean getIs_done() {
            return is_done == 1;
        }

        public void setIs_done(int is_done) {
            this.is_done = is_done;
        }

        public int getMonthNumber() {
            return MonthNumber;
        }

        public void setMonthNumber(int monthNumber) {
            MonthNumber = monthNumber;
        }

        public String getMonthName() {
            return MonthName;
        }

        public void setMonthName(String monthName) {
            MonthName = monthName;
        }

        public int getWeekNumber() {
            return WeekNumber;
        }

        public void setWeekNumber(int weekNumber) {
            WeekNumber = weekNumber;
        }

        public String getWeekName() {
            return WeekName;
        }

        public void setWeekName(String weekName) {
            WeekName = weekName;
        }

        public float getWeekScore() {
            return WeekScore;
        }

        public void setWeekScore(float weekScore) {
            WeekScore = weekScore;
        }

        public int getPaperID() {
            return PaperID;
        }

        public void setPaperID(int paperID) {
            PaperID = paperID;
        }
    }
}
