/*
 * Profile response: a VIP flag plus text fields for photo, nickname, sex, birthday, email, phone,
 * district and exam time. All fields are read-only and set by deserialization. Every field except
 * is_vip is a String, so dates and sex arrive as raw text, and missing ones as null.
 */
package com.galnovik.finance.mine.model;

import com.galnovik.mvparm.http.ResponseBean;

public class PersonalInfoBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private boolean is_vip;
        private String photo;
        private String nickname;
        private String sex;
        private String birthday;
        private String email;
        private String telphone;
        private String district;
        private String exam_time;

        /**
         * A primitive boolean, so a missing key reads as false rather than null.
         */
        public boolean getIs_vip() {
            return is_vip;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getDistrict() {
            return district;
        }

        public String getExam_time() {
            return exam_time;
        }
    }
}
