/*
 * On start, resets the stored test-account display flag, starts Bugly crash reporting, registers
 * the app with the WeChat SDK and installs JZExoPlayer as the media interface for Jzvd players.
 */
package com.galnovik.finance.base;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jzvd.Jzvd;

import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.MvpApplication;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplication extends MvpApplication{
    public static final String WXAPPID = "YOUR_WECHAT_APP_ID";
    /**
     * Static WeChat API handle created in onCreate, so it is null until the application has
     * started.
     */
    public static IWXAPI api;
    @Override
    public void onCreate() {
        super.onCreate();
        UserUtils.saveTestAcIsShow(false);
        initBugly();
        regiestWechat();
        Jzvd.setMediaInterface(new JZExoPlayer());
    }
    /*注册微信*/
    private void regiestWechat() {
        api = WXAPIFactory.createWXAPI(this, WXAPPID);
        api.registerApp(WXAPPID);
    }
    private void initBugly() {
        //传true 携带更多的信息到崩溃日志
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes kept in secondary dex files
        // can load.
        MultiDex.install(this);
    }
}
