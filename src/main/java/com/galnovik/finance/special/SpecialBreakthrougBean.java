/*
 * Holds the data for the special-breakthrough home screen, as returned by the NewSpecialBreakHome
 * request in SpecialbreakthroughDataOperate. The top object extends ResponseBean and carries one
 * ResultBean. That ResultBean groups four sections: chapter progress figures, quick-search word
 * totals, wrong-question counts and stored-question counts. All members are plain fields with
 * getters and setters, and nothing validates or computes values. Any field that is not set keeps
 * its Java default of 0, 0f or null.
 */
package com.galnovik.finance.special;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

/**
 * This is the class passed to HttpManager.doPost, so the success handler receives an instance of
 * it.
 */
public class SpecialBreakthrougBean extends ResponseBean {

    /**
     * May be null when not filled. SpecialbreakthroughDataOperate passes getResult() straight to
     * its callback without checking it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Each of the four section fields below starts null and stays so unless set, so readers must
     * check before dereferencing.
     */
    public static class ResultBean {

        private ChanpterDetailBean ChanpterDetail;

        private QuickSearchBean QuickSearch;

        private WrongCollectionBean WrongCollection;

        private StoreCollectionBean StoreCollection;

        public ChanpterDetailBean getChanpterDetail() {
            return ChanpterDetail;
        }

        public void setChanpterDetail(ChanpterDetailBean ChanpterDetail) {
            this.ChanpterDetail = ChanpterDetail;
        }

        public QuickSearchBean getQuickSearch() {
            return QuickSearch;
        }

        public void setQuickSearch(QuickSearchBean QuickSearch) {
            this.QuickSearch = QuickSearch;
        }

        public WrongCollectionBean getWrongCollection() {
            return WrongCollection;
        }

        public void setWrongCollection(WrongCollectionBean WrongCollection) {
            this.WrongCollection = WrongCollection;
        }

        public StoreCollectionBean getStoreCollection() {
            return StoreCollection;
        }

        public void setStoreCollection(StoreCollectionBean StoreCollection) {
            this.StoreCollection = StoreCollection;
        }

        /**
         * TotalProcess, DiligenceLevel, CorrectPercent and WillScore are floats, so fractional
         * values are kept, while the three Count fields are ints.
         */
        public static class ChanpterDetailBean {
            /**
             * No range is enforced here. Values pass through unchanged in whatever scale they
             * arrive in.
             */
            private float TotalProcess;
            private float DiligenceLevel;
            private float CorrectPercent;
            /**
             * These counts cannot hold fractions, and nothing here checks how they relate to one
             * another.
             */
            private int AllreadyDoneCount;
            private int TotalCompleteCount;
            private int TotalCount;
            private float WillScore;
            /**
             * Null until set. Readers must treat an empty list and a missing list as different
             * states.
             */
            private List<PointPercentBean> PointPercent;

            public float getTotalProcess() {
                return TotalProcess;
            }

            public void setTotalProcess(float TotalProcess) {
                this.TotalProcess = TotalProcess;
            }

            public float getDiligenceLevel() {
                return DiligenceLevel;
            }

            public void setDiligenceLevel(float DiligenceLevel) {
                this.DiligenceLevel = DiligenceLevel;
            }

            public float getCorrectPercent() {
                return CorrectPercent;
            }

            public void setCorrectPercent(float CorrectPercent) {
                this.CorrectPercent = CorrectPercent;
            }

            public int getAllreadyDoneCount() {
                return AllreadyDoneCount;
            }

            public void setAllreadyDoneCount(int AllreadyDoneCount) {
                this.AllreadyDoneCount = AllreadyDoneCount;
            }

            public int getTotalCompleteCount() {
                return TotalCompleteCount;
            }

            public void setTotalCompleteCount(int TotalCompleteCount) {
                this.TotalCompleteCount = TotalCompleteCount;
            }

            public int getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(int TotalCount) {
                this.TotalCount = TotalCount;
            }

            public float getWillScore() {
                return WillScore;
            }

            public void setWillScore(float WillScore) {
                this.WillScore = WillScore;
            }

            /**
             * Returns the stored list itself, so changes made through it alter this bean.
             */
            public List<PointPercentBean> getPointPercent() {
                return PointPercent;
            }

            public void setPointPercent(List<PointPercentBean> PointPercent) {
                this.PointPercent = PointPercent;
            }

        }

        /**
         * Holds two values with no link kept between them: an int total and the TodayWords string,
         * which may be null.
         */
        public static class QuickSearchBean {
            private int GrandTotalWrodCount;
            private String TodayWords;

            public int getGrandTotalWrodCount() {
                return GrandTotalWrodCount;
            }

            public void setGrandTotalWrodCount(int GrandTotalWrodCount) {
                this.GrandTotalWrodCount = GrandTotalWrodCount;
            }

            public String getTodayWords() {
                return TodayWords;
            }

            public void setTodayWords(String TodayWords) {
                this.TodayWords = TodayWords;
            }
        }

        /**
         * Holds two int counts that are set separately. Nothing here keeps TodayWrongQuestCount
         * related to NewWrongQuestCount.
         */
        public static class WrongCollectionBean {
            private int NewWrongQuestCount;
            private int TodayWrongQuestCount;

            public int getNewWrongQuestCount() {
                return NewWrongQuestCount;
            }

            public void setNewWrongQuestCount(int NewWrongQuestCount) {
                this.NewWrongQuestCount = NewWrongQuestCount;
            }

            public int getTodayWrongQuestCount() {
                return TodayWrongQuestCount;
            }

            public void setTodayWrongQuestCount(int TodayWrongQuestCount) {
                this.TodayWrongQuestCount = TodayWrongQuestCount;
            }
        }

        /**
         * Has the same shape as WrongCollectionBean: two separately set int counts, each 0 unless
         * set.
         */
        public static class StoreCollectionBean {
            private int NewStoreCount;
            private int TodayStoreCount;

            public int getNewStoreCount() {
                return NewStoreCount;
            }

            public void setNewStoreCount(int NewStoreCount) {
                this.NewStoreCount = NewStoreCount;
            }

            public int getTodayStoreCount() {
                return TodayStoreCount;
            }

            public void setTodayStoreCount(int TodayStoreCount) {
                this.TodayStoreCount = TodayStoreCount;
            }
        }
    }
}
