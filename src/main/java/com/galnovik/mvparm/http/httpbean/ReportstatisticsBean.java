/*
 * Holds a report result made of a summary (scores, counts, a course name, a paper id) and a list
 * of per-period rows with month and week labels, and lets both pass through an Android Parcel.
 * ResultBean writes its scalar fields and then hands its row list to Parcel.writeList, which
 * writes each ReportFormListBean through that row's own writeToParcel. Reading runs the same path
 * backwards: ResultBean.CREATOR calls the Parcel constructor, which reads the fields in write
 * order and rebuilds the rows using ReportFormListBean's class loader. The outer bean is not
 * Parcelable itself; only its result is.
 */
package com.galnovik.mvparm.http.httpbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.ArrayList;
import java.util.List;

public class ReportstatisticsBean extends ResponseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Summary part of the result; a Parcel carries values by position, not by name, so the writes
     * in writeToParcel and the reads in the Parcel constructor must stay in the same order.
     */
    public static class ResultBean implements Parcelable {
        private float BestScore;
        private String CourseName;
        private int JoinCount;
        private int PaperID;

        private int QuestCount;
        private float TotalScore;
        /**
         * Exposed as the raw int through getIs_done, unlike the list beans in this package, which
         * turn is_done into a boolean by comparing it with 1.
         */
        private int is_done;

        private List<ReportFormListBean> ReportFormList;

        public float getBestScore() {
            return BestScore;
        }

        public void setBestScore(float bestScore) {
            BestScore = bestScore;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String courseName) {
            CourseName = courseName;
        }

        public int getJoinCount() {
            return JoinCount;
        }

        public void setJoinCount(int joinCount) {
            JoinCount = joinCount;
        }

        public int getPaperID() {
            return PaperID;
        }

        public void setPaperID(int paperID) {
            PaperID = paperID;
        }

        public int getQuestCount() {
            return QuestCount;
        }

        public void setQuestCount(int questCount) {
            QuestCount = questCount;
        }

        public float getTotalScore() {
            return TotalScore;
        }

        public void setTotalScore(float totalScore) {
            TotalScore = totalScore;
        }

        public int getIs_done() {
            return is_done;
        }

        public void setIs_done(int is_done) {
            this.is_done = is_done;
        }

        public List<ReportFormListBean> getReportFormList() {
            return ReportFormList;
        }

        public void setReportFormList(List<ReportFormListBean> reportFormList) {
            ReportFormList = reportFormList;
        }

        /**
         * One row of the report, carried inside ResultBean's list and parcelled as seven values in
         * a fixed order.
         */
        public static class ReportFormListBean implements Parcelable {
            private int CorrcetNunber;
            private int DoneNumber;
            private String MonthName;
            private int MonthNumber;
            private String WeekName;
            private int WeekNumber;

            /**
             * Stored as a raw int and read only by getIsrecently, so any value other than 1 (for
             * example 0 or 2) reads as false, while a parcel round trip keeps the exact number.
             */
            private int is_lastdo;

            public boolean getIsrecently() {
                return is_lastdo == 1;
            }

            /**
             * Takes an int rather than a boolean, so setIsrecently(1) is the only call that makes
             * getIsrecently() return true.
             */
            public void setIsrecently(int is_lastdo) {
                this.is_lastdo = is_lastdo;
            }

            public int getCorrcetNunber() {
                return CorrcetNunber;
            }

            public void setCorrcetNunber(int corrcetNunber) {
                CorrcetNunber = corrcetNunber;
            }

            public int getDoneNumber() {
                return DoneNumber;
            }

            public void setDoneNumber(int doneNumber) {
                DoneNumber = doneNumber;
            }

            public String getMonthName() {
                return MonthName;
            }

            public void setMonthName(String monthName) {
                MonthName = monthName;
            }

            public int getMonthNumber() {
                return MonthNumber;
            }

            public void setMonthNumber(int monthNumber) {
                MonthNumber = monthNumber;
            }

            public String getWeekName() {
                return WeekName;
            }

            public void setWeekName(String weekName) {
                WeekName = weekName;
            }

            public int getWeekNumber() {
                return WeekNumber;
            }

            public void setWeekNumber(int weekNumber) {
                WeekNumber = weekNumber;
            }

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The order int, int, String, int, String, int, int is the contract read back by the
             * Parcel constructor; a new field must go in at the same position in both places.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.CorrcetNunber);
                dest.writeInt(this.DoneNumber);
                dest.writeString(this.MonthName);
                dest.writeInt(this.MonthNumber);
                dest.writeString(this.WeekName);
                dest.writeInt(this.WeekNumber);
                dest.writeInt(this.is_lastdo);
            }

            public ReportFormListBean() {
            }

            protected ReportFormListBean(Parcel in) {
                this.CorrcetNunber = in.readInt();
                this.DoneNumber = in.readInt();
                this.MonthName = in.readString();
                this.MonthNumber = in.readInt();
                this.WeekName = in.readString();
                this.WeekNumber = in.readInt();
                this.is_lastdo = in.readInt();
            }

            /**
             * The Parcel machinery finds this static field by name, and ResultBean's readList
             * relies on it to rebuild each row.
             */
            public static final Parcelable.Creator<ReportFormListBean> CREATOR = new Parcelable.Creator<ReportFormListBean>() {
                @Override
                public ReportFormListBean createFromParcel(Parcel source) {
                    return new ReportFormListBean(source);
                }

                @Override
                public ReportFormListBean[] newArray(int size) {
                    return new ReportFormListBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Scalars first, then the list; writeList also writes the list size, so the reader knows
         * how many rows to rebuild.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.BestScore);
            dest.writeString(this.CourseName);
            dest.writeInt(this.JoinCount);
            dest.writeInt(this.PaperID);
            dest.writeInt(this.QuestCount);
            dest.writeFloat(this.TotalScore);
            dest.writeInt(this.is_done);
            dest.writeList(this.ReportFormList);
        }

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            this.BestScore = in.readFloat();
            this.CourseName = in.readString();
            this.JoinCount = in.readInt();
            this.PaperID = in.readInt();
            this.QuestCount = in.readInt();
            this.TotalScore = in.readFloat();
            this.is_done = in.readInt();
            // A fresh ArrayList is assigned before readList fills it, so after this constructor
            // the list reference is never null, whereas a bean from the no-arg constructor returns
            // null until setReportFormList is called.
            this.ReportFormList = new ArrayList<ReportFormListBean>();
            // The class loader lets each parcelled row be resolved to ReportFormListBean and built
            // through its CREATOR.
            in.readList(this.ReportFormList, ReportFormListBean.class.getClassLoader());
        }

        /**
         * Entry point for rebuilding a ResultBean from a Parcel; newArray only allocates an empty
         * typed array.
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
