/*
 * Wraps the paper-generation response. Callers read the new id through getResult().getPaper_id(),
 * and getResult is null when the response has no result.
 */
package com.galnovik.finance.createtest;

import com.galnovik.mvparm.http.ResponseBean;

/**
 * 生成试卷的结果
 */
public class CreateTestBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int paper_id;

        public int getPaper_id() {
            return paper_id;
        }
    }
}
