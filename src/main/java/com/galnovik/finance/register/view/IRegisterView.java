/*
 * Callbacks the registration presenter uses to report results to the screen.
 */
package com.galnovik.finance.register.view;

public interface IRegisterView {
    void showInfo(String info);
    void resultRegister(boolean isSuccess,String msg);
    void resultObtainCheckCodeFailed(String msg);
}
