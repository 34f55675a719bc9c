/*
 * Extends ResponseBean with one extra field, message_code, which is read and written through a
 * plain getter and setter.
 */
package com.galnovik.finance.common.commonbean;

import com.galnovik.mvparm.http.ResponseBean;

public class CheckCodeBean extends ResponseBean {

    private String message_code;

    public String getMessage_code() {
        return message_code;
    }

    public void setMessage_code(String message_code) {
        this.message_code = message_code;
    }

}
