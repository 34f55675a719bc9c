package com.galnovik.finance.special;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.Views;
import com.galnovik.finance.answer.AnswerScreen;
import com.galnovik.finance.collect.TestCollectActivity;
import com.galnovik.finance.customize.ui.ChapterListActivity;
import com.galnovik.finance.recyclebin.RecycleBinActivity;
import com.galnovik.finance.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The special-breakthrough screens, for a user whose wrong collection, recycle bin and favourites hold questions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SpecialBreakthroughTest {
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        user = Server.signIn(null);
        UserUtils.saveCurrentCourseInfo(11, "法律法规与综合能力");
    }

    private static RecyclerView list(Activity activity, int id, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        Server.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void wrongQuestionRePracticeMovesARightAnswerToTheRecycleBin() throws Exception {
        synchronized (Server.store()) {
            user.wrong.put(1002, LocalDate.now());
            user.wrong.put(1003, LocalDate.now());
        }
        Bundle extras = new Bundle();
        extras.putInt("START_CHAPTER_TYPE", 2);
        extras.putString("START_CHAPTER_TYPE_COUSERID_KEY", "11");
        Activity chapters = Robolectric.buildActivity(ChapterListActivity.class, new Intent().putExtras(extras)).setup().get();
        chapters.findViewById(R.id.btn_start_wrongtest).performClick();
        AnswerScreen practice = AnswerScreen.start(shadowOf(chapters).getNextStartedActivity());
        assertEquals(2, practice.pages());
        assertEquals("/2", practice.text(R.id.tv_allanswer));
        practice.tap(0, 1, 4);
        practice.submit();
        Server.waitFor(() -> user.recycle.containsKey(1002));
        assertTrue(user.recycle.containsKey(1002));
        assertFalse(user.wrong.containsKey(1002));
    }

    @Test
    public void recycleBinRestoresAndDeletes() throws Exception {
        synchronized (Server.store()) {
            user.recycle.put(1002, LocalDate.now());
            user.recycle.put(1003, LocalDate.now());
        }
        Activity bin = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        RecyclerView rows = list(bin, R.id.rcv_recycle_bin, 2);
        assertEquals("ID: 1002", Views.rowText(rows, 0, R.id.tv_chaptertest_item_id));
        rows.getChildAt(0).findViewById(R.id.ll_recycle_recv).performClick();
        Server.waitForToast("操作成功");
        assertTrue(user.wrong.containsKey(1002));
        Server.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.ll_recycle_delete).performClick();
        Server.waitFor(() -> user.recycle.isEmpty());
        assertFalse(user.wrong.containsKey(1003));

        synchronized (Server.store()) {
            user.recycle.put(1001, LocalDate.now());
        }
        Activity again = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        list(again, R.id.rcv_recycle_bin, 1).getChildAt(0).findViewById(R.id.content).performClick();
        AnswerScreen review = AnswerScreen.start(shadowOf(again).getNextStartedActivity());
        assertEquals(2, UserUtils.getProblemModel());
        assertEquals("ID:1001", review.text(R.id.tv_tm_testid));
    }

    @Test
    public void favouritesListRemovesOneAndReviewsThemWithoutARequest() throws Exception {
        synchronized (Server.store()) {
            user.favorites.put(1001, LocalDate.now());
            user.favorites.put(1003, LocalDate.now());
        }
        Activity favourites = Robolectric.buildActivity(TestCollectActivity.class).setup().get();
        RecyclerView rows = list(favourites, R.id.rcv_testcollect, 2);
        rows.getChildAt(0).findViewById(R.id.right).performClick();
        Server.waitForToast("取消收藏成功");
        assertFalse(user.favorites.containsKey(1001));

        rows.getChildAt(1).findViewById(R.id.content).performClick();
        AnswerScreen review = AnswerScreen.start(shadowOf(favourites).getNextStartedActivity());
        Server.waitFor(() -> review.pages() == 2);
        assertEquals(2, UserUtils.getProblemModel());
        assertEquals(2, review.pages());
    }
}
