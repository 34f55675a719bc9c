/*
 * Holds practice statistics for a question: total and wrong attempt counts, the latest result,
 * difficulty and the correct rate. It identifies itself as the correct-rate row of a multi-item
 * list.
 */
package com.galnovik.finance.answer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CorrectRateBean implements MultiItemEntity {

    private int UserDoneCount;//累计刷题次数
    private int UserDoWrongCount;//错误刷题次数
    private boolean isRight;//刷题结果
    private String difficult;//难度等级
    /**
     * Kept as text, so any formatting such as a percent sign comes from whoever sets it; nothing
     * here computes it from the two counts.
     */
    private String correctrate;//本题正确率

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

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public String getDifficult() {
        return difficult;
    }

    public void setDifficult(String difficult) {
        this.difficult = difficult;
    }

    public String getCorrectrate() {
        return correctrate;
    }

    public void setCorrectrate(String correctrate) {
        this.correctrate = correctrate;
    }

    /**
     * Always returns code 0 from AnswerMutiType, so every instance maps to the same view type.
     */
    @Override
    public int getItemType() {
        return AnswerMutiType.TYPE_CORRECT_RATE;
    }
}
