/*
 * Integer view-type codes zero to four that list item beans return from getItemType, so a
 * multi-item adapter can choose each row's layout.
 */
package com.galnovik.finance.answer.bean;

public class AnswerMutiType {

    public static final int TYPE_CORRECT_RATE = 0;//正确率
    public static final int TYPE_SINGLE_SELECTION = 1;//单选题题目内容
    public static final int TYPE_SINGLE_SELECTION_ANSWER_ANALYSIS = 2;//单选题答案解析
    public static final int TYPE_SUBJECTIVE_ITEM_CONTENT = 3;//主观题小题内容
    public static final int TYPE_SUBJECTIVE_SINGLE_SELECTION = 4;//主观题子单选题
}
