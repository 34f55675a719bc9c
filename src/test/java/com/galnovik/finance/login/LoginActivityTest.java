package com.galnovik.finance.login;

import android.app.Activity;
import android.content.Intent;

import com.galnovik.finance.R;
import com.galnovik.finance.login.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void launcherOpensLoginAndEmptyPhoneIsRefused() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galnovik.finance");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        activity.findViewById(R.id.login_btn).performClick();

        assertEquals(activity.getString(R.string.login_hint_1), ShadowToast.getTextOfLatestToast());
    }
}
