/*
 * Sits between the registration view and RegisterModel. View requests go straight to the model,
 * and the model's callbacks come back here to store credentials and update the view if one is
 * attached.
 */
package com.galnovik.finance.register.presenter;

import com.galnovik.finance.register.model.RegisterBean;
import com.galnovik.finance.register.model.RegisterModel;
import com.galnovik.finance.register.view.IRegisterView;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BasePresenter;

public class RegisterPresenter extends BasePresenter<IRegisterView>{

    private RegisterModel model;

    /**
     * Must run before obtainCheckCode or register, because model stays null until it does.
     */
    @Override
    public void ModelBinding() {
        model = new RegisterModel(this);
    }

    public void obtainCheckCode(String phone,String type){
        model.obtainCheckCode(phone, type);
    }

    public void register(String code,String phone,String password){
        model.register(code,phone,password);
    }
    public void resultObtainCheckCode(String msg){
        if(mView!=null){
            mView.showInfo(msg);
        }
    }
    public void resultObtainCheckCodeFailed(String msg){
        if(mView!=null){
            mView.resultObtainCheckCodeFailed(msg);
        }
    }
    /**
     * Credentials are saved before the view check, so a successful registration is stored even
     * when no view is attached.
     */
    public void resultRegister(boolean isSuccess,String msg,RegisterBean data){
        if(isSuccess){
            saveAccountInfo(data.getUser_id(),data.getToken());
        }
        if(mView!=null){
            mView.resultRegister(isSuccess,msg);
        }
    }

    private void saveAccountInfo(int uid,String token){
        UserUtils.saveUserInfo(uid,token);
    }
}
