/*
 * Holds the header row of a composite question as an entry for a multi-type list adapter: its HTML
 * stem, the stem images and the sub-question count. getItemType always reports
 * TYPE_SUBJECTIVE_ITEM_CONTENT.
 */
package com.galnovik.finance.answer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 综合题（主观题）头部：题干、题干图片和小题数
 */
public class SubjectiveItemContentBean implements MultiItemEntity {

    private String content;//题干（html）
    private List<String> contentImages;//题干图片
    private int questionNumber;//小题数

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getContentImages() {
        return contentImages;
    }

    public void setContentImages(List<String> contentImages) {
        this.contentImages = contentImages;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    /**
     * The type stays fixed whatever the field values are, so every instance lands in the same
     * header row kind.
     */
    @Override
    public int getItemType() {
        return AnswerMutiType.TYPE_SUBJECTIVE_ITEM_CONTENT;
    }
}
