/*
 * Process-wide holder that collects submitted answers and the ids used to request the next
 * question. Callers reach the one instance through getInstance, append one SubmitQuestionBean per
 * answer with setData, read the whole list as JSON from getQuestionsData, and empty it with
 * clearData before a new round. The next-question flag and the three next ids are plain fields
 * that keep their values until a caller overwrites them.
 */
package com.galnovik.finance.answer.utils;

import android.util.Log;

import com.galnovik.finance.answer.bean.SubmitQuestionBean;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 获取所有题目的答案
 */
public class GetAllTheQuestions {
    Gson gson = new Gson();
    public ArrayList<SubmitQuestionBean> beans = new ArrayList<>();//所有题目的数据
    private String quest_id;

    public String getQuest_id() {
        return quest_id;
    }

    public void setQuest_id(String quest_id) {
        this.quest_id = quest_id;
    }

    public ArrayList<SubmitQuestionBean> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<SubmitQuestionBean> beans) {
        this.beans = beans;
    }

    private static GetAllTheQuestions getAllTheQuestions;

    /**
     * Lazily creates the shared instance with a check, a lock on the class and a second check, so
     * two threads racing on the first call still share one object.
     */
    public static GetAllTheQuestions getInstance(){
        if (getAllTheQuestions==null){
            synchronized (GetAllTheQuestions.class){
                if (getAllTheQuestions==null){
                    getAllTheQuestions = new GetAllTheQuestions();
                }
            }
        }
        return getAllTheQuestions;
    }

    public boolean isNext() {
        return isNext;
    }

    /**
     * 是否包含下一题
     * @param next
     */
    public void setNext(boolean next) {
        isNext = next;
    }

    private boolean isNext;//是否包含下一题

    public Gson getGson() {
        return gson;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void setData(SubmitQuestionBean submitQuestionBean){
        beans.add(submitQuestionBean);
    }

    /**
     * Serializes the current list with the shared Gson and also writes it to the error log; two
     * beans give a two-element JSON array, and an empty list gives an empty array.
     */
    public String getQuestionsData(){
        Log.e("mx",gson.toJson(beans));
        return gson.toJson(beans);
    }


    private int next_p_id;//下一题的id
    private int next_pp_id;//用于返回下一题的参数
    private int next_ppp_id;//用于返回下一题的参数


    public int getNext_p_id() {
        return next_p_id;
    }

    public void setNext_p_id(int next_p_id) {
        this.next_p_id = next_p_id;
    }

    public int getNext_pp_id() {
        return next_pp_id;
    }

    public void setNext_pp_id(int next_pp_id) {
        this.next_pp_id = next_pp_id;
    }

    public int getNext_ppp_id() {
        return next_ppp_id;
    }

    public void setNext_ppp_id(int next_ppp_id) {
        this.next_ppp_id = next_ppp_id;
    }

    public void clearData(){
        // Only the list is emptied; the quest id, the next flag and the next ids keep their last
        // values.
        beans.clear();
    }
}
