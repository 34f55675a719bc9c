/*
 * Response for the brocade-bag video list, extending the shared ResponseBean with a count and a
 * list of video entries. Each entry holds an id, name, duration text, URL and learned flag, and
 * BrocadeBagAdapter reads these to fill and mark its rows.
 */
package com.galnovik.finance.jinnang;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

/**
 * 锦囊
 */

public class BrocadeBagBean extends ResponseBean {

    /**
     * Stored apart from result; nothing here checks that it equals the list size.
     */
    private int result_count;
    /**
     * Stays null unless set, so callers must handle a missing list.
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

    public static class ResultBean {

        private int VideoId;
        private String VideoName;
        /**
         * Kept as text and shown unchanged in the row.
         */
        private String VideoTimeLength;
        private String VideoUrl;
        /**
         * 0 means not learned and 1 means learned; the adapter treats only 1 as learned.
         */
        private int IsLearned;

        public int getVideoId() {
            return VideoId;
        }

        public void setVideoId(int VideoId) {
            this.VideoId = VideoId;
        }

        public String getVideoName() {
            return VideoName;
        }

        public void setVideoName(String VideoName) {
            this.VideoName = VideoName;
        }

        public String getVideoTimeLength() {
            return VideoTimeLength;
        }

        public void setVideoTimeLength(String VideoTimeLength) {
            this.VideoTimeLength = VideoTimeLength;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(String VideoUrl) {
            this.VideoUrl = VideoUrl;
        }

        public int getIsLearned() {
            return IsLearned;
        }

        public void setIsLearned(int IsLearned) {
            this.IsLearned = IsLearned;
        }
    }
}
