/*
 * Login response whose result carries the user id and token. Both come only from deserialization,
 * and a missing result leaves getResult null.
 */
package com.galnovik.finance.login.model;

import com.galnovik.mvparm.http.ResponseBean;

public class LoginBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int user_id;
        private String token;

        public int getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }
    }
}
