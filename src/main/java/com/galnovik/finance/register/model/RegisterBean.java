/*
 * Registration response with the user id and token as top-level fields, not nested in a result
 * like LoginBean's.
 */
package com.galnovik.finance.register.model;

import com.galnovik.mvparm.http.ResponseBean;

public class RegisterBean extends ResponseBean {
    private int user_id;
    private String token;

    public int getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
