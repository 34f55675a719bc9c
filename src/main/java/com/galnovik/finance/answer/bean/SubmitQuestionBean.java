/*
 * Holds the answers a user submits: a type, an id and one entry per answered question. The field
 * names match the keys of the sample JSON in the class comment, so the object lines up with that
 * payload.
 */
package com.galnovik.finance.answer.bean;

import java.util.List;

/**
 * 提交的试题答案
 */

public class SubmitQuestionBean {

    /**
     * type : 1
     * id : 1
     * user_answer_array : [{"quest_id":1,"user_answer":"AC"},{"quest_id":5,"user_answer":"A"}]
     */

    private int type;
    private String id;
    /**
     * One entry per question. The sample carries two, for quest_id 1 and quest_id 5.
     */
    private List<UserAnswerArrayBean> user_answer_array;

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

    public List<UserAnswerArrayBean> getUser_answer_array() {
        return user_answer_array;
    }

    public void setUser_answer_array(List<UserAnswerArrayBean> user_answer_array) {
        this.user_answer_array = user_answer_array;
    }

    public static class UserAnswerArrayBean {
        /**
         * quest_id : 1
         * user_answer : AC
         */

        private String quest_id;
        /**
         * All chosen options for a question sit in one string, so choosing A and C gives "AC".
         */
        private String user_answer;

        public String getQuest_id() {
            return quest_id;
        }

        public void setQuest_id(String quest_id) {
            this.quest_id = quest_id;
        }

        public String getUser_answer() {
            return user_answer;
        }

        public void setUser_answer(String user_answer) {
            this.user_answer = user_answer;
        }
    }
}
