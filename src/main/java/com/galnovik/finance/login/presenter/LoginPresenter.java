/*
 * Links the login view to LoginModel. ModelBinding creates the model, and view requests are
 * forwarded to it. The model's callbacks come back here to save credentials and update the view if
 * one is still attached. ModelBinding has to run before any forwarding method, since model stays
 * null until then.
 */
package com.galnovik.finance.login.presenter;

import com.galnovik.finance.login.model.LoginBean;
import com.galnovik.finance.login.model.LoginModel;
import com.galnovik.finance.login.view.ILoginView;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BasePresenter;

public class LoginPresenter extends BasePresenter<ILoginView> {

    private LoginModel model;

    @Override
    public void ModelBinding() {
        model = new LoginModel(this);
    }

    public void obtainCheckCode(String phone, String type){
        model.obtainCheckCode(phone, type);
    }

    /**
     * The code argument carries either the password or the verification code, and isCodeLogin
     * picks which request is sent.
     */
    public void login(boolean isCodeLogin, String accountInput, String code, String imei){
        if(isCodeLogin) {
            model.loginByCode(accountInput, code,imei);
        }
        else {
            model.loginByPassword(accountInput, code,imei);
        }
    }

    /**
     * User id and token are saved only when the login succeeded and a result bean exists, and
     * saving happens before the view is notified.
     */
    public void resultLogin(boolean success, String message , LoginBean.ResultBean bean) {
        if(success&&bean!=null)
        {
            saveAccountInfo(bean.getUser_id(), bean.getToken());
        }
        // mView can be null, and a result arriving then still saves credentials but updates
        // nothing on screen.
        if (mView!=null){
            mView.resultLogin(success, message);
        }
    }
    public void resultObtainCheckCode(String message) {
        if (mView!=null) mView.showInfo(message);
    }

    public void resultObtainCheckCodeFailed(String message) {
        if (mView!=null) mView.resultObtainCheckCodeFailed(message);
    }

    /**
     * 保存用户账户信息
     */
    private void saveAccountInfo(int userId, String token) {
        UserUtils.saveUserInfo(userId, token);
    }

    /**
     * 微信登录
     */
    public void weChatLogin() {
        model.weChatLogin();
    }

    /**
     * the second step of WeChat login
     *
     * @param code authorization code returned by WeChat
     */
    public void weChartHttpLogin(String code) {
        model.weChartHttpLogin(code);
    }


}
