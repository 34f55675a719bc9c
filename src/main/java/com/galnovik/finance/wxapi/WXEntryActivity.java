/*
 * A screen-less entry point for WeChat SDK callbacks. onCreate hands the launching intent, with
 * this activity as handler, to the shared API object held by MyApplication, and then finishes.
 * Only auth responses are passed on: their error code and auth code are posted on the default
 * EventBus as a WxUserInfoCallBean.
 */
package com.galnovik.finance.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.login.model.WxUserInfoCallBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：把授权结果交给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.api.handleIntent(getIntent(), this);
        // Finishes right after handing off the intent, so no screen of its own stays open.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored.
        if (resp instanceof SendAuth.Resp) {
            EventBus.getDefault().post(new WxUserInfoCallBean(resp.errCode, ((SendAuth.Resp) resp).code));
        }
    }
}
