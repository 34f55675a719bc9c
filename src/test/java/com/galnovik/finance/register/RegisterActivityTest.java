/*
 * Tests registration. The register button checks each field in a fixed order and toasts the first
 * failing hint. Once all pass and the agreement is ticked, it creates the account on the stub
 * server, stores uid and token locally, and opens course selection. A second test follows the
 * agreement link to the protocol page and reads the URL its WebView loaded. setUp builds a fresh
 * activity per test and keeps the store for code lookups.
 */
package com.galnovik.finance.register;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.courseselect.CourseselectActivity;
import com.galnovik.finance.register.ui.RegistProtocolActivity;
import com.galnovik.finance.register.ui.RegisterActivity;
import com.galnovik.finance.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private Store store;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        store = Server.store();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void registerShows(String toast) {
        // Validation toasts appear on the click itself, so no wait is needed.
        activity.findViewById(R.id.register_btn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerChecksFieldsInOrderThenOpensSubjects() throws Exception {
        // Each step fills one more field and expects the next hint. This proves the order: phone,
        // code, first password, second password, match, agreement.
        registerShows(activity.getString(R.string.register_hint_1));
        type(R.id.register_phone_input, "13900000001");
        activity.findViewById(R.id.obtain_check_code).performClick();
        // The code request must finish before lastCode can return the issued code.
        Server.waitForToast("获取成功");
        registerShows(activity.getString(R.string.register_hint_2));
        type(R.id.register_check_code_input, store.lastCode("13900000001", "1"));
        registerShows(activity.getString(R.string.register_hint_3));
        type(R.id.register_password_input_1, "secret1");
        registerShows(activity.getString(R.string.register_hint_4));
        type(R.id.register_password_input_2, "secret2");
        // A mismatched confirmation fails before the agreement is checked.
        registerShows(activity.getString(R.string.register_password_not_equals));
        type(R.id.register_password_input_2, "secret1");
        registerShows("请阅读并同意注册协议后继续");

        ((CheckBox) activity.findViewById(R.id.cb_regiest_user_service_agreement)).setChecked(true);
        activity.findViewById(R.id.register_btn).performClick();
        // Success is asynchronous. peek leaves the intent in place for the get below, which
        // consumes it.
        Server.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CourseselectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Store.User user = store.user("13900000001");
        // The local uid is the server id as a string.
        assertEquals(String.valueOf(user.id), UserUtils.getUserUid());
        assertEquals(user.token, UserUtils.getUserToken());
    }

    @Test
    public void agreementPageLoadsItsAddress() {
        activity.findViewById(R.id.tv_regiest_conceal_protocol).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegistProtocolActivity.class.getName(), next.getComponent().getClassName());
        Activity protocol = Robolectric.buildActivity(RegistProtocolActivity.class, next).setup().get();

        ViewGroup parent = protocol.findViewById(R.id.rl_regiest_protocol);
        // The WebView is taken as the container's first child rather than by id.
        WebView web = (WebView) parent.getChildAt(0);
        assertEquals("http://www.finance-app.example/#/privacy?tdsourcetag=s_pctim_aiomsg", shadowOf(web).getLastLoadedUrl());
    }
}
