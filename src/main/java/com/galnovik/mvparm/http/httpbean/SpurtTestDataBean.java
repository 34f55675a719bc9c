/*
 * Holds a list of test papers, each with an order number, paper id, name, score and is_done flag,
 * together with a resultCount that is stored separately and is not tied to the list size here.
 */
package com.galnovik.mvparm.http.httpbean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class SpurtTestDataBean extends ResponseBean {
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
         * Kept as an int that only getIs_done reads, as a boolean.
         */
        private int is_done;
        private int OrderNo;
        private int PaperId;
        private String PaperName;
        private float Score;

        public int getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(int orderNo) {
            OrderNo = orderNo;
        }

        public int getPaperId() {
            return PaperId;
        }

        public void setPaperId(int paperId) {
            PaperId = paperId;
        }

        public String getPaperName() {
            return PaperName;
        }

        public void setPaperName(String paperName) {
            PaperName = paperName;
        }

        public float getScore() {
            return Score;
        }

        public void setScore(float score) {
            Score = score;
        }

        /**
         * True only when is_done equals 1, so setIs_done(1) is the only input that makes this
         * return true; 0 or 2 give false.
         */
        public boolean getIs_done() {
            return is_done == 1;
        }

        public void setIs_done(int is_done) {
            this.is_done = is_done;
        }
    }
}
