/*
 * Robolectric tests of LoginActivity. setUp starts it from the package's launch intent, which also
 * checks that it is the launcher screen. The tests type into the phone and password-or-code fields
 * and click login. They then check toasts and whether HomeActivity was started with login
 * finished. Users are created in the Store with newUser, and a successful login must save that
 * user's id and token through UserUtils.
 */
package com.galnovik.finance.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.login.ui.LoginActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Store store;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        store = Server.store();
        // Resolves the activity the manifest marks as the launcher, so the test starts where a
        // user would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galnovik.finance");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void assertReachedHome(Store.User user) throws InterruptedException {
        // Login runs asynchronously, so the checks wait until some activity has been started.
        Server.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The saved uid is the user's numeric id as a string.
        assertEquals(String.valueOf(user.id), UserUtils.getUserUid());
        assertEquals(user.token, UserUtils.getUserToken());
    }

    @Test
    public void emptyFieldsAreRefusedInOrder() {
        // With both fields empty the first hint is shown. Once a phone is entered, the empty
        // password gives the second hint.
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(activity.getString(R.string.login_hint_1), ShadowToast.getTextOfLatestToast());
        type(R.id.login_phone_input, "13800000001");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(activity.getString(R.string.login_hint_2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordLoginReachesHomeAndWrongPasswordIsRefused() throws Exception {
        Store.User user = store.newUser("13800000002", "secret1");
        type(R.id.login_phone_input, "13800000002");
        type(R.id.login_password_or_code_input, "wrong");
        activity.findViewById(R.id.login_btn).performClick();
        Server.waitForToast("密码错误");
        // A refused password starts no activity.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        type(R.id.login_password_or_code_input, "secret1");
        activity.findViewById(R.id.login_btn).performClick();
        assertReachedHome(user);
    }

    @Test
    public void codeLoginWithTheSmsCode() throws Exception {
        Store.User user = store.newUser("13800000003", "secret1");
        // Switching the login way shows the button that requests an SMS code.
        activity.findViewById(R.id.login_way_btn).performClick();
        View obtain = activity.findViewById(R.id.obtain_check_code);
        assertEquals(View.VISIBLE, obtain.getVisibility());
        type(R.id.login_phone_input, "13800000003");
        obtain.performClick();
        // The button is disabled as soon as it is clicked, before the request's success toast.
        assertTrue(!obtain.isEnabled());
        Server.waitForToast("获取成功");

        // The code the store recorded for that phone is typed back in, so the code given out is
        // the one that logs in.
        type(R.id.login_password_or_code_input, store.lastCode("13800000003", "2"));
        activity.findViewById(R.id.login_btn).performClick();
        assertReachedHome(user);
    }

    @Test
    public void wechatReplyLogsIn() throws Exception {
        activity.findViewById(R.id.iv_wxlogin).performClick();
        // Without the WeChat app present, the button only shows this toast. The reply below is
        // delivered directly instead.
        assertEquals("请安装微信后继续操作", ShadowToast.getTextOfLatestToast());

        // WeChat answers the authorization request through the SDK's channel to WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-auth-code-1";
        resp.state = "LoginModel";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.bundle = new Bundle();
        // The response is written into the bundle in the SDK's own format, along with the token
        // key the receiving side checks.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports WeChat's package name, so the message appears to come from WeChat.
        Context wechat = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(wechat, args);
        // The SDK starts the target package's entry activity. Robolectric records that start on
        // the login activity's shadow.
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
        // Only create is run, because the entry activity handles the response in onCreate. Login
        // then continues asynchronously and starts HomeActivity.
        Robolectric.buildActivity(WXEntryActivity.class, reply).create();

        Server.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!UserUtils.getUserUid().isEmpty() && !UserUtils.getUserToken().isEmpty());
    }
}
