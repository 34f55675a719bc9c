/*
 * Fields shared by server response envelopes: a numeric state and an info message. Gson fills
 * them, and each response bean extends this class.
 */
package com.galnovik.mvparm.http;

public class ResponseBean {
    private int state;
    private String info;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }
}
