/*
 * Carries the server's feedback after a test paper is handed in: the inherited response fields
 * plus a nested result with timing, ids, scores and four lists of per-question entries reused from
 * the report bean. Only the nested result is Parcelable, so it can be passed between Android
 * components on its own while the outer wrapper cannot. Its writeToParcel and its Parcel
 * constructor must keep the same order: four ints, then two floats, then the four lists.
 */
package com.galnovik.finance.answer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.httpbean.ReportInfoBean;

import java.util.List;

/**
 * 交卷反馈结果
 */

public class SubmitSpurtTestPaperResultBean extends ResponseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Parcelable {
        /**
         * beyond_percent : 0
         * cost_time : 0
         * exam_id : 56
         * score : 0.5
         * total_score : 80
         * DanList : []
         * DuoList : []
         * PanList : []
         * fenxi_list : []
         */

        private int beyond_percent;
        private int cost_time;
        /**
         * This field is not in the sample reply above. Its accessors are named getPaperId and
         * setPaperId rather than following the field name.
         */
        private int paper_id;
        private int exam_id;
        /**
         * Scores can be fractional, as the 0.5 in the sample shows, so score and total_score are
         * floats.
         */
        private float score;
        private float total_score;
        /**
         * Each of the four lists holds RespondenceBean entries. They are rebuilt from a parcel
         * with RespondenceBean.CREATOR, so that type must stay Parcelable.
         */
        private List<ReportInfoBean.ResultBean.RespondenceBean> DanList;
        private List<ReportInfoBean.ResultBean.RespondenceBean> DuoList;
        private List<ReportInfoBean.ResultBean.RespondenceBean> PanList;
        private List<ReportInfoBean.ResultBean.RespondenceBean> fenxi_list;

        public int getPaperId() {
            return paper_id;
        }

        public void setPaperId(int paper_id) {
            this.paper_id = paper_id;
        }

        public int getBeyond_percent() {
            return beyond_percent;
        }

        public void setBeyond_percent(int beyond_percent) {
            this.beyond_percent = beyond_percent;
        }

        public int getCost_time() {
            return cost_time;
        }

        public void setCost_time(int cost_time) {
            this.cost_time = cost_time;
        }

        public int getExam_id() {
            return exam_id;
        }

        public void setExam_id(int exam_id) {
            this.exam_id = exam_id;
        }

        public float getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public float getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }

        public List<ReportInfoBean.ResultBean.RespondenceBean> getDanList() {
            return DanList;
        }

        public void setDanList(List<ReportInfoBean.ResultBean.RespondenceBean> danList) {
            DanList = danList;
        }

        public List<ReportInfoBean.ResultBean.RespondenceBean> getDuoList() {
            return DuoList;
        }

        public void setDuoList(List<ReportInfoBean.ResultBean.RespondenceBean> duoList) {
            DuoList = duoList;
        }

        public List<ReportInfoBean.ResultBean.RespondenceBean> getPanList() {
            return PanList;
        }

        public void setPanList(List<ReportInfoBean.ResultBean.RespondenceBean> panList) {
            PanList = panList;
        }

        public List<ReportInfoBean.ResultBean.RespondenceBean> getFenxi_list() {
            return fenxi_list;
        }

        public void setFenxi_list(List<ReportInfoBean.ResultBean.RespondenceBean> fenxi_list) {
            this.fenxi_list = fenxi_list;
        }

        public ResultBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // For the sample, the parcel holds 0, 0, paper_id and 56 as ints, then 0.5 and 80 as
            // floats, then the lists. The constructor below reads them in exactly this sequence.
            dest.writeInt(this.beyond_percent);
            dest.writeInt(this.cost_time);
            dest.writeInt(this.paper_id);
            dest.writeInt(this.exam_id);
            dest.writeFloat(this.score);
            dest.writeFloat(this.total_score);
            // writeTypedList records a length before the elements, or -1 for a null list. An empty
            // DanList therefore comes back empty and a null one comes back null.
            dest.writeTypedList(this.DanList);
            dest.writeTypedList(this.DuoList);
            dest.writeTypedList(this.PanList);
            dest.writeTypedList(this.fenxi_list);
        }

        protected ResultBean(Parcel in) {
            this.beyond_percent = in.readInt();
            this.cost_time = in.readInt();
            this.paper_id = in.readInt();
            this.exam_id = in.readInt();
            this.score = in.readFloat();
            this.total_score = in.readFloat();
            // createTypedArrayList builds a new ArrayList with the given CREATOR, so the restored
            // lists are fresh objects rather than the ones that were written.
            this.DanList = in.createTypedArrayList(ReportInfoBean.ResultBean.RespondenceBean.CREATOR);
            this.DuoList = in.createTypedArrayList(ReportInfoBean.ResultBean.RespondenceBean.CREATOR);
            this.PanList = in.createTypedArrayList(ReportInfoBean.ResultBean.RespondenceBean.CREATOR);
            this.fenxi_list = in.createTypedArrayList(ReportInfoBean.ResultBean.RespondenceBean.CREATOR);
        }

        /**
         * Android looks this field up by name to recreate a ResultBean from a parcel. newArray
         * creates arrays of the given size for it.
         */
        public static final Parcelable.Creator<ResultBean> CREATOR = new Parcelable.Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }
}
