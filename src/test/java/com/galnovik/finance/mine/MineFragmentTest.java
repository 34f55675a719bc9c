/*
 * Tests the mine tab hosted inside HomeActivity: the membership badge, the version and cache-size
 * labels, clearing the cache, the about page's dial intent, and logout. The `home` field is shared
 * with the text helper, so each test assigns it before reading any label.
 */
package com.galnovik.finance.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.login.ui.LoginActivity;
import com.galnovik.finance.mine.ui.AboutUsActivity;
import com.galnovik.finance.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Activity home;

    /**
     * Reads from whatever `home` holds, so it must run after the activity is built.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void minePageShowsVipVersionAndCacheAndClearsTheCache() throws Exception {
        Store.User user = Server.signIn(null);
        synchronized (Server.store()) {
            // Membership thirty days ahead makes the VIP views visible.
            user.vipUntil = LocalDate.now().plusDays(30);
        }
        // Writes 2048 zero bytes into the app cache directory, giving a known size: 2048 / 1024 =
        // 2.00KB.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache"))) {
            out.write(new byte[2048]);
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        // The tab fills in asynchronously, so the badge's visibility marks it ready.
        Server.waitFor(() -> home.findViewById(R.id.iv_viphg).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.activate_permission_vip).getVisibility());
        assertEquals("V1.0", text(R.id.tv_version));
        assertEquals("2.00KB", text(R.id.tv_catch));

        home.findViewById(R.id.catch_info).performClick();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        // After clearing, the label drops from "2.00KB" to "0B".
        assertEquals("0B", text(R.id.tv_catch));

        // Clicked only to run its handler; nothing is checked from it.
        home.findViewById(R.id.version_info).performClick();
        home.findViewById(R.id.about_us).performClick();
        // The popped intent is replayed into a real AboutUsActivity so its own views can be
        // tapped.
        Intent about = shadowOf(home).getNextStartedActivity();
        Activity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        aboutUs.findViewById(R.id.phone_container).performClick();
        Intent dial = shadowOf(aboutUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in.
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }

    @Test
    public void logoutClearsTheAccountAndOpensLogin() throws Exception {
        Server.signIn(null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.logout_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();

        // Confirming finishes home and empties the stored uid and token to "". The login start is
        // read from the application's shadow, not the activity's.
        assertTrue(home.isFinishing());
        assertEquals("", UserUtils.getUserUid());
        assertEquals("", UserUtils.getUserToken());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
