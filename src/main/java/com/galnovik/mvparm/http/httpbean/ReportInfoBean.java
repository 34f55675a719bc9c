/*
 * Holds a report result as plain mutable objects: ReportInfoBean wraps one ResultBean, which
 * carries float metrics, a text remark, a name and three lists of RespondenceBean items.
 * RespondenceBean is the only type here that implements Parcelable, so its items can go into an
 * Android Parcel, Bundle or Intent on their own. ReportInfoBean and ResultBean are not Parcelable.
 * The parcel code writes and reads the same four ints in one fixed order, and that order is the
 * entire wire format. Unset floats read 0.0, and unset strings and lists read null.
 */
package com.galnovik.mvparm.http.httpbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

/**
 * getResult returns null until setResult has run.
 */
public class ReportInfoBean extends ResponseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Metric floats such as Accuracy, Speed and the fields below are stored without any range
         * check, so 87.5 or 0.875 is kept exactly as given.
         */
        private float Accuracy;

        /**
         * DanList, DuoList and PanList share one item type; their setters keep the caller's list
         * reference rather than a copy.
         */
        private List<RespondenceBean> DanList;
        private List<RespondenceBean> DuoList;
        private float Memorization;
        private List<RespondenceBean> PanList;
        private float Process;

        private float Speed;
        private float Understanding;

        private float JinJie;
        private float JianDan;
        private float ZhongDeng;
        private float RuMen;
        private float FuZa;
        private float PassPercent;

        private String TipsWord;//评语

        private float WeekScore;//周考试成绩
        private float BeyondPercent;//击败多少人

        private String test_name;

        public String getTest_name() {
            return test_name;
        }

        public void setTest_name(String test_name) {
            this.test_name = test_name;
        }

        public void setWeekScore(float weekScore) {
            WeekScore = weekScore;
        }

        public void setBeyondPercent(float beyondPercent) {
            BeyondPercent = beyondPercent;
        }

        public float getWeekScore() {
            return WeekScore;
        }

        public float getBeyondPercent() {
            return BeyondPercent;
        }

        public String getTipsWord() {
            return TipsWord;
        }

        public void setTipsWord(String tipsWord) {
            TipsWord = tipsWord;
        }

        /**
         * Float overload; a second setAccuracy further down takes an int, and both write the same
         * field.
         */
        public void setAccuracy(float accuracy) {
            Accuracy = accuracy;
        }

        public float getRuMen() {
            return RuMen;
        }

        public void setRuMen(float ruMen) {
            RuMen = ruMen;
        }

        public float getJianDan() {
            return JianDan;
        }

        public void setJianDan(float jianDan) {
            JianDan = jianDan;
        }

        public float getZhongDeng() {
            return ZhongDeng;
        }

        public void setZhongDeng(float zhongDeng) {
            ZhongDeng = zhongDeng;
        }

        public float getJinJie() {
            return JinJie;
        }

        public void setJinJie(float jinJie) {
            JinJie = jinJie;
        }

        public float getFuZa() {
            return FuZa;
        }

        public void setFuZa(float fuZa) {
            FuZa = fuZa;
        }

        public float getPassPercent() {
            return PassPercent;
        }

        public void setPassPercent(float passPercent) {
            PassPercent = passPercent;
        }

        public float getProcess() {
            return Process;
        }

        public void setProcess(float process) {
            Process = process;
        }

        public float getMemorization() {
            return Memorization;
        }

        public void setMemorization(float memorization) {
            Memorization = memorization;
        }

        public float getUnderstanding() {
            return Understanding;
        }

        public void setUnderstanding(float understanding) {
            Understanding = understanding;
        }

        public float getSpeed() {
            return Speed;
        }

        public void setSpeed(float speed) {
            Speed = speed;
        }

        public float getAccuracy() {
            return Accuracy;
        }

        /**
         * Java picks this overload for int arguments and the float one for float arguments, so
         * setAccuracy(90) and setAccuracy(90f) both leave 90.0 in Accuracy.
         */
        public void setAccuracy(int accuracy) {
            Accuracy = accuracy;
        }


        public List<RespondenceBean> getDanList() {
            return DanList;
        }

        public void setDanList(List<RespondenceBean> danList) {
            DanList = danList;
        }

        public List<RespondenceBean> getDuoList() {
            return DuoList;
        }

        public void setDuoList(List<RespondenceBean> duoList) {
            DuoList = duoList;
        }

        public List<RespondenceBean> getPanList() {
            return PanList;
        }

        public void setPanList(List<RespondenceBean> panList) {
            PanList = panList;
        }

        /**
         * Its four ints are its whole state, so two items with equal fields produce identical
         * parcels.
         */
        public static class RespondenceBean implements Parcelable {
            private int OrderNo;
            private int QuestID;
            private int QuestType;
            private int IsRight;

            public int getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(int orderNo) {
                OrderNo = orderNo;
            }

            public int getQuestID() {
                return QuestID;
            }

            public void setQuestID(int questID) {
                QuestID = questID;
            }

            public int getQuestType() {
                return QuestType;
            }

            public void setQuestType(int questType) {
                QuestType = questType;
            }

            public int getIsRight() {
                return IsRight;
            }

            public void setIsRight(int isRight) {
                IsRight = isRight;
            }

            /**
             * Returns 0 because no field holds a file descriptor, which is the special content
             * this flag reports.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes OrderNo, QuestID, QuestType and IsRight in that order, and the Parcel
             * constructor below reads them back in the same order. Adding, removing or reordering
             * a field here must be mirrored there, or values shift into the wrong fields.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.OrderNo);
                dest.writeInt(this.QuestID);
                dest.writeInt(this.QuestType);
                dest.writeInt(this.IsRight);
            }

            /**
             * Public no-argument constructor for plain creation; all four ints start at 0.
             */
            public RespondenceBean() {
            }

            /**
             * Reads sequentially from the parcel's current position and relies on writeToParcel
             * having written the four ints in the same order. For example, a parcel holding 3,
             * 1201, 2, 1 yields OrderNo 3, QuestID 1201, QuestType 2 and IsRight 1.
             */
            protected RespondenceBean(Parcel in) {
                this.OrderNo = in.readInt();
                this.QuestID = in.readInt();
                this.QuestType = in.readInt();
                this.IsRight = in.readInt();
            }

            /**
             * Android looks up this public static CREATOR field by name when unparcelling the
             * type. createFromParcel delegates to the Parcel constructor, and newArray only
             * allocates an array of nulls of the requested size.
             */
            public static final Parcelable.Creator<RespondenceBean> CREATOR = new Parcelable.Creator<RespondenceBean>() {
                @Override
                public RespondenceBean createFromParcel(Parcel source) {
                    return new RespondenceBean(source);
                }

                @Override
                public RespondenceBean[] newArray(int size) {
                    return new RespondenceBean[size];
                }
            };
        }

    }
}
