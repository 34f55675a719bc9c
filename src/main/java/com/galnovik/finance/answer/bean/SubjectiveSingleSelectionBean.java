/*
 * Carries one sub-question of a composite question through a multi-type list. It pairs server data
 * (text, options, images, difficulty, ratio and counts) with local answering state that changes as
 * the user picks options and submits. Every field is a plain getter and setter pair with no
 * validation, so null lists and false flags are the starting state. getItemType fixes the row type
 * to TYPE_SUBJECTIVE_SINGLE_SELECTION.
 */
package com.galnovik.finance.answer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 综合题（主观题）的一道小题（单选/多选）
 */
public class SubjectiveSingleSelectionBean implements MultiItemEntity {

    private String content;//小题正文
    private int type;//小题类型
    private String id;//小题id
    private String parentId;//所属综合题id
    private String userAnswer;//回看时用户的答案
    /**
     * Reuses the image holder nested in AnswerMutiBean.ResultBean instead of declaring one, so any
     * change to that nested type also changes this bean.
     */
    private AnswerMutiBean.ResultBean.ImgUrl imgUrl;//题干和解析图片
    private String level;//试题难易程度
    private String correctRatio;//正确率
    /**
     * With Gson's default naming, these two capitalised field names are the JSON keys as written.
     */
    private int UserDoneCount;//已答题次数
    private int UserDoWrongCount;//用户当前错误次数
    /**
     * The options reuse SingleSelectionBean.AnswerArrayBean, so a sub-question's options have the
     * same shape as a standalone single-choice question's options.
     */
    private List<SingleSelectionBean.AnswerArrayBean> answer_array;//选项
    private String subjectiveParseString;//文本解析
    private boolean last;//是否最后一道小题
    /**
     * The setters for submit, answer, yourAnswer and answerString do not keep these fields in step
     * with each other, so related flags have to be updated together by whoever changes them.
     */
    private boolean submit;//是否已提交
    private boolean answer;//是否已作答（提交后显示解析）
    /**
     * The positions index into answer_array, so they only make sense against the option list that
     * was set alongside them.
     */
    private List<Integer> yourAnswer;//选中的选项位置
    private String answerString;//选中的选项id拼接

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public AnswerMutiBean.ResultBean.ImgUrl getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(AnswerMutiBean.ResultBean.ImgUrl imgUrl) {
        this.imgUrl = imgUrl;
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

    public List<SingleSelectionBean.AnswerArrayBean> getAnswer_array() {
        return answer_array;
    }

    public void setAnswer_array(List<SingleSelectionBean.AnswerArrayBean> answer_array) {
        this.answer_array = answer_array;
    }

    public String getSubjectiveParseString() {
        return subjectiveParseString;
    }

    public void setSubjectiveParseString(String subjectiveParseString) {
        this.subjectiveParseString = subjectiveParseString;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isSubmit() {
        return submit;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public List<Integer> getYourAnswer() {
        return yourAnswer;
    }

    public void setYourAnswer(List<Integer> yourAnswer) {
        this.yourAnswer = yourAnswer;
    }

    public String getAnswerString() {
        return answerString;
    }

    public void setAnswerString(String answerString) {
        this.answerString = answerString;
    }

    /**
     * Single-choice and multiple-choice sub-questions share this one row type, so any difference
     * between them has to come from getType.
     */
    @Override
    public int getItemType() {
        return AnswerMutiType.TYPE_SUBJECTIVE_SINGLE_SELECTION;
    }
}
