/*
 * Holds a study-report response: the inherited ResponseBean part plus a nested ResultBean with
 * four float scores and a list of per-point percentages, all reached through plain getters and
 * setters.
 */
package com.galnovik.finance.report.model;

import com.galnovik.finance.special.PointPercentBean;
import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class ReportDataBean extends ResponseBean{
                                                                
    /**
     * Stays null until setResult is called, so callers of getResult must allow for a missing
     * result.
     */
    private ResultBean result;                                  

    public ResultBean getResult() {                             
        return result;                                          
    }                                                           
                                                                
    public void setResult(ResultBean result) {                  
        this.result = result;                                   
    }

    /**
     * The float fields default to 0 when never set, so an absent score reads the same as a real
     * zero. PointPercent defaults to null, not to an empty list.
     */
    public static class ResultBean {
        private float CorrectPercent;
        private float DiligenceLevel;
        private float TotalProcess;
        private float WillScore;
        private List<PointPercentBean> PointPercent;

        public float getCorrectPercent() {
            return CorrectPercent;
        }

        public void setCorrectPercent(float correctPercent) {
            CorrectPercent = correctPercent;
        }

        public float getDiligenceLevel() {
            return DiligenceLevel;
        }

        public void setDiligenceLevel(float diligenceLevel) {
            DiligenceLevel = diligenceLevel;
        }

        public float getTotalProcess() {
            return TotalProcess;
        }

        public void setTotalProcess(float totalProcess) {
            TotalProcess = totalProcess;
        }

        public float getWillScore() {
            return WillScore;
        }

        public void setWillScore(float willScore) {
            WillScore = willScore;
        }

        public List<PointPercentBean> getPointPercent() {
            return PointPercent;
        }

        /**
         * Keeps the given list reference as is, and getPointPercent returns that same reference,
         * so changes made through either are shared.
         */
        public void setPointPercent(List<PointPercentBean> pointPercent) {
            PointPercent = pointPercent;
        }
    }
}
