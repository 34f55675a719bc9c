/*
 * Callbacks a view receives for login results, check-code failures and info messages.
 */
package com.galnovik.finance.login.view;

public interface ILoginView {
    //请求结果
    void resultLogin(boolean isTrue, String msg);
    //获取验证码情况
    void resultObtainCheckCodeFailed(String msg);
    //提示信息
    void showInfo(String msg);
}
