/*
 * Immutable holder for an authorization result: an integer state and a code, both set once in the
 * constructor.
 */
package com.galnovik.finance.login.model;

/**
 * 微信授权结果，state 为 0 时成功
 */
public class WxUserInfoCallBean {
    private int state;
    private String code;

    public WxUserInfoCallBean(int state, String code) {
        this.state = state;
        this.code = code;
    }

    public int getState() {
        return state;
    }

    public String getCode() {
        return code;
    }
}
