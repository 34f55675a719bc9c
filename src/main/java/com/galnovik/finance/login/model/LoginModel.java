/*
 * Builds request maps for the verification-code, password, code and WeChat logins and posts them
 * through HttpManager.doPost. Each callback becomes a call on the owning LoginPresenter held in
 * mPresenter. Every login path reports through the same resultLogin(success, message, result): it
 * passes the bean's result on success and null on error, so the presenter stores credentials in
 * one place. WeChat login takes two steps: weChatLogin asks the installed WeChat app for an
 * authorization code, and weChartHttpLogin later posts that code to the server.
 */
package com.galnovik.finance.login.model;

import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.common.commonbean.CheckCodeBean;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.login.presenter.LoginPresenter;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

public class LoginModel extends BaseModel<LoginPresenter>{

    public LoginModel(LoginPresenter presenter) {
        super(presenter);
    }

    /**
     * Posts phone and type under the "GetCode" action; the returned bean is not read, so the
     * presenter gets either a fixed success message or the error text.
     */
    public void obtainCheckCode(String phone, String type){
        HashMap<String,Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        HttpManager.doPost(CheckCodeBean.class, "GetCode", map, new ICallBackData<CheckCodeBean>() {
            @Override
            public void onSuccess(CheckCodeBean bean) {
                mPresenter.resultObtainCheckCode("获取成功");
            }

            @Override
            public void onError(String message) {
                mPresenter.resultObtainCheckCodeFailed(message);
            }
        });
    }

    /**
     * Posts to "Login" with the phone sent as "username"; on success the bean's result carries the
     * user id and token that the presenter saves.
     */
    public void loginByPassword(String phone, String password, String imei){
        HashMap<String,Object> map = new HashMap<>();
        map.put("username", phone);
        map.put("password", password);
        HttpManager.doPost(LoginBean.class, "Login", map, new ICallBackData<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                mPresenter.resultLogin(true, "登录成功",bean.getResult());
            }

            @Override
            public void onError(String message) {
                mPresenter.resultLogin(false, message,null);
            }
        });
    }

    /**
     * Handles the reply the same way as loginByPassword, but posts phone and code to
     * "LoginByCode".
     */
    public void loginByCode(String phone, String code, String imei){
        HashMap<String,Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        HttpManager.doPost(LoginBean.class, "LoginByCode", map, new ICallBackData<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                mPresenter.resultLogin(true, "登录成功",bean.getResult());
            }

            @Override
            public void onError(String message) {
                mPresenter.resultLogin(false, message,null);
            }
        });
    }

    /**
     * 微信APP授权登录
     */
    public void weChatLogin() {
        // Without WeChat installed, only a toast is shown and no request reaches WeChat.
        if (!MyApplication.api.isWXAppInstalled()) {
            ShowToast.showToast(MyApplication.getApplication(), "请安装微信后继续操作");
        } else {
            // send oauth request
            SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope, and the state value travels with the request.
            req.scope = "snsapi_userinfo";
            req.state = "LoginModel";
            MyApplication.api.sendReq(req);

        }
    }

    /**
     * the second step of WeChat login
     *
     * @param code authorization code returned by WeChat
     */
    public void weChartHttpLogin(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        // Posts the WeChat authorization code to "wxAPPGet_access_token"; both outcomes dismiss
        // the shared progress dialog that was opened when the WeChat button was tapped, then
        // report to the presenter.
        HttpManager.doPost(LoginBean.class, "wxAPPGet_access_token", map, new ICallBackData<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                ShowDialogUtils.getInstance().dismiss();
                mPresenter.resultLogin(true, "登录成功", data.getResult());

            }

            @Override
            public void onError(String msg) {
                ShowDialogUtils.getInstance().dismiss();
                mPresenter.resultLogin(false, msg, null);
            }
        });
    }





}
