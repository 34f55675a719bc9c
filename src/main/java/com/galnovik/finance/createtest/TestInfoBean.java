/*
 * Carries the exam details shown before a paper starts: name, time limit, marks, attempt count,
 * best score and question count. All fields are read-only and filled by deserialization.
 */
package com.galnovik.finance.createtest;

import com.galnovik.mvparm.http.ResponseBean;

/**
 * 考试详情（开始考试前的说明）
 */
public class TestInfoBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        /**
         * Missing keys read as 0 for the int fields total_time, times and total_num, but as null
         * for the string fields.
         */
        private int total_time;
        // 分数只用于显示，用字符串接住整数或小数
        private String full_mark;
        private String pass_mark;
        private int times;
        private String high_score;
        private int total_num;

        public String getName() {
            return name;
        }

        public int getTotal_time() {
            return total_time;
        }

        public String getFull_mark() {
            return full_mark;
        }

        public String getPass_mark() {
            return pass_mark;
        }

        public int getTimes() {
            return times;
        }

        public String getHigh_score() {
            return high_score;
        }

        public int getTotal_num() {
            return total_num;
        }
    }
}
