/*
 * Carries a single-choice question's answer explanation as a list of image strings, a text
 * analysis and two video strings. It reports itself as the analysis row type, so a multi-item list
 * renders it apart from the question content.
 */
package com.galnovik.finance.answer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SingleSelectionAnalysisBean implements MultiItemEntity {
    /**
     * Null until set; the setter stores the caller's list reference rather than a copy.
     */
    private List<String> analysisImgs;
    private String videocontent;
    private String textanalysis;
    private String videoalysis;

    public List<String> getAnalysisImgs() {
        return analysisImgs;
    }

    public void setAnalysisImgs(List<String> analysisImgs) {
        this.analysisImgs = analysisImgs;
    }

    public String getVideocontent() {
        return videocontent;
    }

    public void setVideocontent(String videocontent) {
        this.videocontent = videocontent;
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

    @Override
    public int getItemType() {
        return AnswerMutiType.TYPE_SINGLE_SELECTION_ANSWER_ANALYSIS;
    }
}
