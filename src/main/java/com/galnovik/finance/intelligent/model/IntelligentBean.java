/*
 * Holds the reply that IntelligentModel requests by passing IntelligentBean.class: inherited
 * ResponseBean content plus one nested ResultBean of integer counters. Most counters come as
 * Total/Done pairs, DaysMonths adds an IsCommit value, and Month and Day stand alone. Getters and
 * setters only copy values, with no checks or derived results.
 */
package com.galnovik.finance.intelligent.model;

import com.galnovik.mvparm.http.ResponseBean;

public class IntelligentBean extends ResponseBean {

    /**
     * Null unless it is assigned, so getResult().getMonth() on a reply without a result throws
     * NullPointerException.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so instances exist without an enclosing IntelligentBean.
     */
    public static class ResultBean {

        /**
         * Each int field defaults to 0 when never set, so a missing counter reads the same as a
         * real zero.
         */
        private int Month;
        private int Day;
        private int AITest_Total;
        /**
         * No rule keeps a Done value at or below its Total, and a ratio like Done/Total needs a
         * guard for Total being 0.
         */
        private int AITest_Done;
        private int DaysMonths_Total;
        private int DaysMonths_Done;
        /**
         * Has no Total/Done partner; the class neither compares nor interprets its value.
         */
        private int DaysMonths_IsCommit;
        private int WeakReinforcement_Total;
        private int WeakReinforcement_Done;

        public int getMonth() {
            return Month;
        }

        public void setMonth(int month) {
            Month = month;
        }

        public int getDay() {
            return Day;
        }

        public void setDay(int day) {
            Day = day;
        }

        public int getAITest_Total() {
            return AITest_Total;
        }

        public void setAITest_Total(int AITest_Total) {
            this.AITest_Total = AITest_Total;
        }

        public int getAITest_Done() {
            return AITest_Done;
        }

        public void setAITest_Done(int AITest_Done) {
            this.AITest_Done = AITest_Done;
        }

        public int getDaysMonths_Total() {
            return DaysMonths_Total;
        }

        public void setDaysMonths_Total(int DaysMonths_Total) {
            this.DaysMonths_Total = DaysMonths_Total;
        }

        public int getDaysMonths_Done() {
            return DaysMonths_Done;
        }

        public void setDaysMonths_Done(int DaysMonths_Done) {
            this.DaysMonths_Done = DaysMonths_Done;
        }

        public int getDaysMonths_IsCommit() {
            return DaysMonths_IsCommit;
        }

        public void setDaysMonths_IsCommit(int DaysMonths_IsCommit) {
            this.DaysMonths_IsCommit = DaysMonths_IsCommit;
        }

        public int getWeakReinforcement_Total() {
            return WeakReinforcement_Total;
        }

        public void setWeakReinforcement_Total(int WeakReinforcement_Total) {
            this.WeakReinforcement_Total = WeakReinforcement_Total;
        }

        public int getWeakReinforcement_Done() {
            return WeakReinforcement_Done;
        }

        public void setWeakReinforcement_Done(int WeakReinforcement_Done) {
            this.WeakReinforcement_Done = WeakReinforcement_Done;
        }
    }
}
