/*
 * Sends the two registration requests, one for a verification code and one that creates the
 * account, as key/value POSTs through HttpManager. Each outcome is passed back to the owning
 * RegisterPresenter. The calls are asynchronous: each method returns at once and the result
 * arrives later in the callback.
 */
package com.galnovik.finance.register.model;

import com.galnovik.finance.common.commonbean.CheckCodeBean;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.register.presenter.RegisterPresenter;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.interf.ICallBackData;

import java.util.HashMap;
import java.util.Map;

public class RegisterModel extends BaseModel<RegisterPresenter>{
    public RegisterModel(RegisterPresenter mPresenter) {
        super(mPresenter);
    }
    /**
     * The code request carries only the phone and the caller-given type. On success the response
     * body is ignored and the presenter gets a fixed success message instead.
     */
    public void obtainCheckCode(String phone,String type){
        Map<String,String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("type",type);
        HttpManager.doPost(CheckCodeBean.class, "GetCode", params, new ICallBackData<CheckCodeBean>() {
            @Override
            public void onSuccess(CheckCodeBean data) {
                mPresenter.resultObtainCheckCode("获取成功");
            }

            @Override
            public void onError(String error) {
                mPresenter.resultObtainCheckCodeFailed(error);
            }
        });
    }
    public void register(String code,String phone,String password){
        Map<String,String> params = new HashMap<>();
        params.put("code",code);
        params.put("phone",phone);
        params.put("password",password);
        HttpManager.doPost(RegisterBean.class,"Register", params, new ICallBackData<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean data) {
                mPresenter.resultRegister(true,"注册成功",data);
            }

            @Override
            public void onError(String error) {
                // On failure the presenter receives null data with the error text, so only the
                // success branch hands a RegisterBean on.
                mPresenter.resultRegister(false,error,null);
            }
        });
    }
}
