/*
 * Holds one single-choice question and its answer options as a plain data bean, with no logic
 * beyond getters and setters. Its field names match the keys in the sample JSON below, including
 * capitals and underscores. getItemType always returns the single-selection constant, so a
 * multi-item list can tell this row from other question kinds. Each option is kept in the nested
 * AnswerArrayBean, listed in answer_array.
 */
package com.galnovik.finance.answer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 单项选择题
 */

public class SingleSelectionBean implements MultiItemEntity {

    /**
     * type : 1
     * content : 单选题正文
     * RightAnswer : A
     * answer_array : [{"id":"1","parent_id":0,"content":"选项正文"},{"id":"2","parent_id":0,"content":"选项正文"},{"id":"3","parent_id":0,"content":"选项正文3"},{"id":"4","parent_id":0,"content":"选项正文4"}]
     */

    private int type;
    private String content;
    /**
     * In the sample the options carry ids "1" to "4" while RightAnswer is "A", so the answer key
     * is a letter and not an option id.
     */
    private String RightAnswer;
    /**
     * Stays null until set; the getter returns this same list, so changing it through the getter
     * changes the bean.
     */
    private List<AnswerArrayBean> answer_array;
    private String id;
    /**
     * Being an int, this count reads 0 when it was never set, not null.
     */
    private int UserDoWrongCount;//用户当前错误次数
    private String videotext;//视频答案
    private String level;//试题难易程度
    /**
     * Kept as text; nothing here parses it as a number.
     */
    private String correctRatio;//正确率
    private String textanalysis;//文本解析
    private String videoalysis;//视频解析
    private int UserDoneCount;//已答题次数

    /**
     * The type is nested in AnswerMutiBean.ResultBean, so this bean depends on that class.
     */
    private AnswerMutiBean.ResultBean.ImgUrl imgUrl;

    public AnswerMutiBean.ResultBean.ImgUrl getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(AnswerMutiBean.ResultBean.ImgUrl imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getUserDoneCount() {
        return UserDoneCount;
    }

    public void setUserDoneCount(int userDoneCount) {
        UserDoneCount = userDoneCount;
    }

    public int getUserDoWrongCount() {
        return UserDoWrongCount;
    }

    public void setUserDoWrongCount(int userDoWrongCount) {
        UserDoWrongCount = userDoWrongCount;
    }

    public String getId() {
        return id;
    }



    public void setId(String id) {
        this.id = id;
    }

    public String getVideotext() {
        return videotext;
    }

    public void setVideotext(String videotext) {
        this.videotext = videotext;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCorrectRatio() {
        return correctRatio;
    }

    public void setCorrectRatio(String correctRatio) {
        this.correctRatio = correctRatio;
    }

    public String getTextanalysis() {
        return textanalysis;
    }

    public void setTextanalysis(String textanalysis) {
        this.textanalysis = textanalysis;
    }

    public String getVideoalysis() {
        return videoalysis;
    }

    public void setVideoalysis(String videoalysis) {
        this.videoalysis = videoalysis;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRightAnswer() {
        return RightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        RightAnswer = rightAnswer;
    }

    public List<AnswerArrayBean> getAnswer_array() {
        return answer_array;
    }

    public void setAnswer_array(List<AnswerArrayBean> answer_array) {
        this.answer_array = answer_array;
    }

    /**
     * The type field plays no part in choosing the item type.
     */
    @Override
    public int getItemType() {
        // Returns the same constant for every instance, whatever type holds.
        return AnswerMutiType.TYPE_SINGLE_SELECTION;
    }

    /**
     * One answer option; the question keeps them in answer_array in list order.
     */
    public static class AnswerArrayBean {
        /**
         * id : 1
         * parent_id : 0
         * content : 选项正文
         */
        private String id;
        /**
         * An int, unlike the String id; the sample gives 0 for every option.
         */
        private int parent_id;
        private String content;
        /**
         * Kept as a string, as are user_answer and right_percent below; none is parsed into a
         * boolean or a number here.
         */
        private String is_right;
        private String analysis;
        private String user_answer;
        private String right_percent;
        /**
         * The option's own type, separate from the question's type field above.
         */
        private int type;
        /**
         * Image paths for this option; null when never set.
         */
        private List<String> imgpath;
        private String video;
        private String tmId;

        public String getTmId() {
            return tmId;
        }

        public void setTmId(String tmId) {
            this.tmId = tmId;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getRight_percent() {
            return right_percent;
        }

        public void setRight_percent(String right_percent) {
            this.right_percent = right_percent;
        }

        public String getUser_answer() {
            return user_answer;
        }

        public void setUser_answer(String user_answer) {
            this.user_answer = user_answer;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getImgpath() {
            return imgpath;
        }

        public void setImgpath(List<String> imgpath) {
            this.imgpath = imgpath;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIs_right() {
            return is_right;
        }

        public void setIs_right(String is_right) {
            this.is_right = is_right;
        }

        public String getAnalysis() {
            return analysis;
        }

        /**
         * Each setter only stores its value, with no checks, so null or empty input is kept as
         * given.
         */
        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }
    }
}
