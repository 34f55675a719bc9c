/*
 * Gson model for the daily home response: the inherited state and info, plus a result with three
 * sections. The sections are today's task with a calendar of days, sprint papers, and weak-point
 * reinforcement. Field names are capitalized to match the JSON keys, because default Gson naming
 * uses field names as written. Only calendar entries have setters, for a client-side progress
 * value and a today flag.
 */
package com.galnovik.mvparm.http.httpbean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

/**
 * 日积月累首页（NewDaysMonthsHome）：今日任务、月历、冲刺试卷、薄弱强化
 */
public class DailyContactBean extends ResponseBean {
    /**
     * Null when the response has no result key.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Any section missing from the JSON is left null, so callers check each getter before use.
         */
        private TodayTaskBean TodayTask;
        private SprintPaperBean SprintPaper;
        private WeakReinforcementBean WeakReinforcement;

        public TodayTaskBean getTodayTask() {
            return TodayTask;
        }

        public SprintPaperBean getSprintPaper() {
            return SprintPaper;
        }

        public WeakReinforcementBean getWeakReinforcement() {
            return WeakReinforcement;
        }

        public static class TodayTaskBean {
            /**
             * Done and total counts for yesterday and today, as sent by the server. Missing keys
             * stay 0.
             */
            private int YesterdayDone;
            private int YesterdayTotal;
            private int TodayDone;
            private int TodayTotal;
            private int DistanceDay;
            /**
             * One entry per calendar day. Null when the key is absent.
             */
            private List<TodayTaskCalendarBean> TodayTaskCalendar;

            public int getYesterdayDone() {
                return YesterdayDone;
            }

            public int getYesterdayTotal() {
                return YesterdayTotal;
            }

            public int getTodayDone() {
                return TodayDone;
            }

            public int getTodayTotal() {
                return TodayTotal;
            }

            public int getDistanceDay() {
                return DistanceDay;
            }

            public List<TodayTaskCalendarBean> getTodayTaskCalendar() {
                return TodayTaskCalendar;
            }

            public static class TodayTaskCalendarBean {
                /**
                 * Day of the month shown in the calendar cell.
                 */
                private int DayNumber;
                private int TodayProcess;
                /**
                 * The done flag arrives as an int, not a boolean, so callers compare it with a
                 * number.
                 */
                private int TodayTask_IsDone;
                private int TodayTask_TotalNumber;
                private int TodayTask_DoneNumber;
                // 客户端标记：是否是今天
                private boolean currentToDay;

                public int getDayNumber() {
                    return DayNumber;
                }

                public int getTodayProcess() {
                    return TodayProcess;
                }

                /**
                 * Lets the client overwrite the progress value received from the server before
                 * display.
                 */
                public void setTodayProcess(int TodayProcess) {
                    this.TodayProcess = TodayProcess;
                }

                public int getTodayTask_IsDone() {
                    return TodayTask_IsDone;
                }

                public int getTodayTask_TotalNumber() {
                    return TodayTask_TotalNumber;
                }

                public int getTodayTask_DoneNumber() {
                    return TodayTask_DoneNumber;
                }

                public boolean isCurrentToDay() {
                    return currentToDay;
                }

                public void setCurrentToDay(boolean currentToDay) {
                    this.currentToDay = currentToDay;
                }
            }
        }

        public static class SprintPaperBean {
            /**
             * Paper counts as integers; missing keys stay 0.
             */
            private int PaperDone;
            private int PaperTotal;
            private int PaperCount;
            // 分数只用于显示，用字符串接住整数或小数
            private String PaperDoneScore;

            public int getPaperDone() {
                return PaperDone;
            }

            public int getPaperTotal() {
                return PaperTotal;
            }

            public int getPaperCount() {
                return PaperCount;
            }

            public String getPaperDoneScore() {
                return PaperDoneScore;
            }
        }

        public static class WeakReinforcementBean {
            /**
             * Counts for yesterday and today; missing keys stay 0.
             */
            private int YesterdayKnow;
            private int TodayKnow;

            public int getYesterdayKnow() {
                return YesterdayKnow;
            }

            public int getTodayKnow() {
                return TodayKnow;
            }
        }
    }
}
