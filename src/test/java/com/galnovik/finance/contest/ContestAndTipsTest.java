/*
 * Exercises the home screen's mock-exam contest tab and tips-bag tab against the stub server, with
 * a newly signed-in user before each test. The first test seeds scores for one exam and checks the
 * exam rows. It then checks that copying puts the address on the clipboard, that confirming the
 * dialog opens the address in a browser, and that a description row shows a dialog. The second
 * test ends the session before the tab loads and expects no browser. The third checks that the
 * video list pages in tens and that tapping a video is recorded on the user.
 */
package com.galnovik.finance.contest;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.Views;
import com.galnovik.finance.home.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mock-exam contest tab and the tips-bag video list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContestAndTipsTest {
    /**
     * The user record is shared with the stub store, so tests seed it and read it back. The home
     * activity is built inside each test, after any seeding.
     */
    private Store.User user;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        user = Server.signIn(null);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void contestTabShowsEachExamsStateAndItsAddress() throws Exception {
        // The score map is written while holding the store's monitor, so the write does not
        // interleave with other code that synchronizes on the same store.
        synchronized (Server.store()) {
            // Exam 201 gets scores for courses 11 and 12. Course 11's 72.5 is what the first row
            // is expected to list as "法律法规与综合能力: 72.5 分".
            user.mockScores.put(201, Map.of(11, 72.5f, 12, 55f));
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_model_test).performClick();
        RecyclerView exams = home.findViewById(R.id.rcv_modletest_situation);
        // Rows are read by child position, so all three must be laid out first; getChildAt sees
        // only views that exist.
        Server.waitFor(() -> exams.getChildCount() == 3);
        // a done exam lists its scores, the others say whether they have started
        assertTrue(Views.withText(exams.getChildAt(0), "法律法规与综合能力: 72.5 分") != null);
        assertEquals("进行中...", Views.rowText(exams, 1, R.id.tv_modletest_item_status));
        assertEquals("未开始", Views.rowText(exams, 2, R.id.tv_modletest_item_status));

        // The address is read from the screen once, so the clipboard copy and the browser intent
        // are both checked against the same value.
        String address = text(R.id.tv_modle_test_url);
        home.findViewById(R.id.iv_modle_test_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        home.findViewById(R.id.tv_modle_test_gotoliulanqi).performClick();
        // The browser starts only after the confirm button of the dialog raised by the tap, not on
        // the tap itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(address, browser.getDataString());

        RecyclerView describe = home.findViewById(R.id.rcv_modletest_describe);
        describe.getChildAt(0).findViewById(R.id.tv_modletest_describe_next).performClick();
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
    }

    @Test
    public void contestTabOpensNoBrowserWhenItsAddressFailedToLoad() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A slash in the progress text means the home screen has loaded. The sign-in below
        // therefore ends a session that was already in use.
        Server.waitFor(() -> text(R.id.tv_today_progress).contains("/"));
        Server.store().signIn(user); // the account signs in on another phone, which ends this session
        home.findViewById(R.id.tab_model_test).performClick();
        // The contest tab's own request fails with the expired-login toast, so no address is
        // loaded for the browser step.
        Server.waitForToast("登录已失效，请重新登录");
        home.findViewById(R.id.tv_modle_test_gotoliulanqi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // A null next intent means confirming started no activity at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void tipsBagPagesItsVideosAndMarksAWatchedOne() throws Exception {
        // This test runs on a 470dp-high screen instead of the class's 2000dp one, so scrolling to
        // position 9 actually moves the list.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_brocade_bag).performClick();
        RecyclerView videos = home.findViewById(R.id.rcv_video_list);
        Server.waitFor(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 10);
        assertEquals(10, videos.getAdapter().getItemCount());
        // The deadline is fixed once before waiting, so the wait lasts about one second of real
        // time however often the condition is polled.
        long settled = System.currentTimeMillis() + 1000;
        Server.waitFor(() -> System.currentTimeMillis() > settled); // the tab's own refresh on showing has come back
        // ten a page, the next page appended when the user scrolls to the list's end
        videos.scrollToPosition(9);
        // The first page holds ten videos and the second page holds two, which gives twelve.
        Server.waitFor(() -> videos.getAdapter().getItemCount() == 12);
        assertEquals(12, videos.getAdapter().getItemCount());

        videos.scrollToPosition(0);
        // Scrolling back needs a layout pass before position 0 has a view holder that can be
        // clicked.
        Server.waitFor(() -> videos.findViewHolderForAdapterPosition(0) != null);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click is checked on the server side: video 301 must appear in the user's learned
        // set.
        Server.waitFor(() -> user.learnedVideos.contains(301));
        assertTrue(user.learnedVideos.contains(301));
    }
}
