/*
 * Opens the scanner from the home header and feeds decoded text straight to the ZXingView, as if
 * the camera had read it. The test then checks what the scanner starts or shows. A course code
 * carries courseid, coursename and dagangid; its dagangid reaches ChapterListActivity as an extra
 * and the scanner finishes. A code whose dagangid is not in the outline still lists two chapters.
 * Text that is not a course code raises a toast and also finishes the scanner.
 */
package com.galnovik.finance.contest;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.customize.ui.ChapterListActivity;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.qrcode.ui.QrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a QR code from the header opens that course's chapter list; a bad code is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class QrCodeTest {
    /**
     * Asserts that the header icon started QrCodeActivity, then builds the scanner from that same
     * intent so whatever the home screen put in it reaches the scanner.
     */
    private Activity scanner(Activity home) {
        home.findViewById(R.id.iv_scan_code).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
        return Robolectric.buildActivity(QrCodeActivity.class, scan).setup().get();
    }

    @Test
    public void aCourseCodeOpensItsChapterList() throws Exception {
        Server.signIn(null);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Activity qr = scanner(home);
        ((ZXingView) qr.findViewById(R.id.zxingview)).onPreviewDecoded("courseid=11&coursename=法律法规与综合能力&dagangid=1102");
        Intent chapters = shadowOf(qr).getNextStartedActivity();
        assertEquals(ChapterListActivity.class.getName(), chapters.getComponent().getClassName());
        // The dagangid 1102 from the scanned text is passed on as a string extra under the
        // chapter-type key.
        assertEquals("1102", chapters.getStringExtra("START_CHAPTER_TYPE_DAGANGID_KEY"));
        assertTrue(qr.isFinishing());

        Activity list = Robolectric.buildActivity(ChapterListActivity.class, chapters).setup().get();
        RecyclerView rows = list.findViewById(R.id.chapter_list);
        // The chapter list loads its rows from the stub server, and two rows are expected for
        // course 11.
        Server.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void aCodeForAChapterNoLongerInTheOutlineStillListsTheChapters() throws Exception {
        Server.signIn(null);
        Activity qr = scanner(Robolectric.buildActivity(HomeActivity.class).setup().get());
        ((ZXingView) qr.findViewById(R.id.zxingview)).onPreviewDecoded("courseid=11&coursename=法律法规与综合能力&dagangid=1109");
        Activity list = Robolectric.buildActivity(ChapterListActivity.class, shadowOf(qr).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.chapter_list);
        // Dagangid 1109 matches no outline entry, yet the list still shows the same two rows as
        // 1102.
        Server.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void aBadCodeIsRefused() throws Exception {
        Server.signIn(null);
        Activity qr = scanner(Robolectric.buildActivity(HomeActivity.class).setup().get());
        ((ZXingView) qr.findViewById(R.id.zxingview)).onPreviewDecoded("https://example.org/not-a-course");
        // The refusal is shown as a toast on the scanner itself, and no chapter list is built.
        assertEquals("请扫描正确二维码后继续", ShadowToast.getTextOfLatestToast());
        assertTrue(qr.isFinishing());
    }
}
