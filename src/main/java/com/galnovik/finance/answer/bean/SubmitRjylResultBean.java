/*
 * Carries the server's reply to a submitted practice exam: the inherited response fields plus a
 * nested result with exam id, pass mark, score and counts of right, wrong and unanswered
 * questions, all kept as strings. The outer bean and the result can both be flattened into an
 * Android Parcel, with the outer one nesting the result inside its own parcel. Reading a parcel
 * back must follow the same field order that writing used.
 */
package com.galnovik.finance.answer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.mvparm.http.ResponseBean;

/**
 * 提交真题练习
 */

public class SubmitRjylResultBean extends ResponseBean implements Parcelable {

    /**
     * May be null. writeParcelable and readParcelable carry a null result through the parcel and
     * back as null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Parcelable {
        /**
         * exam_id : 13
         * pass_mark : 60
         * right_number : 0
         * wrong_number : 2
         * score : 20
         * noanswer_number : 6
         */

        private String exam_id;
        /**
         * These values are kept as text, as in the reply, so comparing score with pass_mark (20
         * against 60 in the sample) needs a numeric parse first.
         */
        private String pass_mark;
        private String right_number;
        private String wrong_number;
        private String score;
        private String noanswer_number;



        public String getExam_id() {
            return exam_id;
        }

        public void setExam_id(String exam_id) {
            this.exam_id = exam_id;
        }

        public String getPass_mark() {
            return pass_mark;
        }

        public void setPass_mark(String pass_mark) {
            this.pass_mark = pass_mark;
        }

        public String getRight_number() {
            return right_number;
        }

        public void setRight_number(String right_number) {
            this.right_number = right_number;
        }

        public String getWrong_number() {
            return wrong_number;
        }

        public void setWrong_number(String wrong_number) {
            this.wrong_number = wrong_number;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getNoanswer_number() {
            return noanswer_number;
        }

        public void setNoanswer_number(String noanswer_number) {
            this.noanswer_number = noanswer_number;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The six strings go out in a fixed order that the Parcel constructor reads back one
            // by one. Adding, removing or reordering a field here without the same change there
            // shifts every later value into the wrong field.
            dest.writeString(this.exam_id);
            dest.writeString(this.pass_mark);
            dest.writeString(this.right_number);
            dest.writeString(this.wrong_number);
            dest.writeString(this.score);
            dest.writeString(this.noanswer_number);
        }

        public ResultBean() {
        }

        protected ResultBean(Parcel in) {
            this.exam_id = in.readString();
            this.pass_mark = in.readString();
            this.right_number = in.readString();
            this.wrong_number = in.readString();
            this.score = in.readString();
            this.noanswer_number = in.readString();
        }

        /**
         * Android rebuilds a ResultBean from a parcel through this public static field, which it
         * looks up by the exact name CREATOR.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the result's class name followed by its fields. This override does not call
        // super, so nothing inherited from ResponseBean travels in the parcel.
        dest.writeParcelable(this.result, flags);
    }

    public SubmitRjylResultBean() {
    }

    protected SubmitRjylResultBean(Parcel in) {
        // The class loader lets the framework resolve the class name stored by writeParcelable
        // back to ResultBean.
        this.result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SubmitRjylResultBean> CREATOR = new Parcelable.Creator<SubmitRjylResultBean>() {
        @Override
        public SubmitRjylResultBean createFromParcel(Parcel source) {
            return new SubmitRjylResultBean(source);
        }

        @Override
        public SubmitRjylResultBean[] newArray(int size) {
            return new SubmitRjylResultBean[size];
        }
    };
}
