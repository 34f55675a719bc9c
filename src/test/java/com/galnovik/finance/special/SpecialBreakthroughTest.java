/*
 * Robolectric tests of the special-breakthrough screens, run against a server whose per-user store
 * each test seeds and then checks. Before each test, setUp signs in and selects course 11. A test
 * fills the user's collections while holding the store's lock, opens a screen, and drives it by
 * taps and touch events. Replies arrive asynchronously, so each step that depends on one first
 * polls with Server.waitFor. Started intents are read from the Robolectric shadow and passed to
 * AnswerScreen.start so that the practice or review pages they lead to can be counted and read.
 */
package com.galnovik.finance.special;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.Views;
import com.galnovik.finance.answer.AnswerScreen;
import com.galnovik.finance.collect.TestCollectActivity;
import com.galnovik.finance.chapteritem.ChapterClassifyListActivity;
import com.galnovik.finance.customize.ui.ChapterListActivity;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.retrieval.FastRetrievalRevertActivity;
import com.galnovik.finance.retrieval.FastretrievalActivity;
import com.galnovik.finance.recyclebin.RecycleBinActivity;
import com.galnovik.finance.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.LocalDate;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The special-breakthrough screens, for a user whose wrong collection, recycle bin and favourites hold questions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SpecialBreakthroughTest {
    /**
     * The store's record for the signed-in user. Tests put questions into its sets and maps to
     * seed a case, then read the same maps to see what a screen changed on the server side.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        // Called with a null argument; the returned user is what every test seeds. Course 11 is
        // the one chapterList asks for, and the course the dashboard starts from before a switch.
        user = Server.signIn(null);
        UserUtils.saveCurrentCourseInfo(11, "法律法规与综合能力");
    }

    /**
     * Finds the RecyclerView and blocks until it shows exactly the given number of rows. It then
     * returns the list so the caller can read or tap those rows.
     */
    private static RecyclerView list(Activity activity, int id, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        // The condition is equality, not "at least": a list that shows more rows than expected
        // never satisfies the wait.
        Server.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /** The chapter list of course 11 as the dashboard opens it: type 1 practice, type 2 wrong questions. */
    private static Activity chapterList(int type) {
        // These extras match what the dashboard's own intents carry. Its problem button starts
        // type 2 and its continue button starts type 1. The course id travels as the string "11",
        // not as an int.
        Bundle extras = new Bundle();
        extras.putInt("START_CHAPTER_TYPE", type);
        extras.putString("START_CHAPTER_TYPE_COUSERID_KEY", "11");
        return Robolectric.buildActivity(ChapterListActivity.class, new Intent().putExtras(extras)).setup().get();
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(View screen, String text) {
        // The text is usually in a view nested inside the row. The loop climbs to the direct child
        // of the RecyclerView, because the click is performed on that row item.
        View view = Views.withText(screen, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void dashboardCountsTheUsersWorkAndItsButtonsOpenEachScreen() throws Exception {
        // Seeding happens under the store's monitor, the same lock every test takes before editing
        // a user's collections.
        synchronized (Server.store()) {
            // Three answered records today, two of them right. With one wrong and one favourite
            // entry, the dashboard shows 3 questions, 3/15 for today, 1 new wrong question and 1
            // favourite.
            user.records.add(new Store.Record("2", 1001, true, LocalDate.now()));
            user.records.add(new Store.Record("2", 1002, false, LocalDate.now()));
            user.records.add(new Store.Record("2", 1003, true, LocalDate.now()));
            user.wrong.put(1002, LocalDate.now());
            user.favorites.put(1001, LocalDate.now());
        }
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.vp_home_exercise_problems)).setCurrentItem(1, false);
        // The dashboard tab fills its counters from a reply, so the test waits for the count
        // before reading any field.
        Server.waitFor(() -> "3 题".equals(text(home, R.id.tv_cumulative_progress)));
        assertEquals("3 题", text(home, R.id.tv_cumulative_progress));
        assertEquals("3/15", text(home, R.id.tv_today_cumulative_progress));
        assertEquals("继续", text(home, R.id.tv_today_cumulative_continue));
        assertEquals("13.0 分", text(home, R.id.tv_report_score));
        assertEquals("1 题", text(home, R.id.tv_new_problem));
        assertEquals("今日错题：1 题", text(home, R.id.tv_today_new_problem));
        assertEquals("今日收藏：1 题", text(home, R.id.tv_totle_collection));

        // getNextStartedActivity removes the intent it returns, so after each click the next
        // assertion sees only the intent that click started.
        home.findViewById(R.id.rl_look_problem).performClick();
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("START_CHAPTER_TYPE", 0));
        home.findViewById(R.id.tv_today_cumulative_continue).performClick();
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("START_CHAPTER_TYPE", 0));
        home.findViewById(R.id.rl_fast_retrieval).performClick();
        assertEquals(FastretrievalActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_look_collection).performClick();
        assertEquals(TestCollectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingHomeWhileTheDashboardReloadsIsSafe() throws Exception {
        // The controller is kept so the lifecycle can be driven to destroy later, while requests
        // are still outstanding.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity home = controller.get();
        ((ViewPager) home.findViewById(R.id.vp_home_exercise_problems)).setCurrentItem(1, false);
        Server.waitFor(() -> "0 题".equals(text(home, R.id.tv_cumulative_progress)));
        // Tapping the title opens the course picker as a popup window; its list is taken from the
        // latest popup.
        home.findViewById(R.id.tv_title).performClick();
        RecyclerView courses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.course_list);
        // Waits for three courses, then picks the second one. The final assertion expects that
        // choice to be course "12".
        Server.waitFor(() -> courses.getChildCount() == 3);
        courses.getChildAt(1).performClick();
        // Destroying the screen right after the course switch leaves the dashboard tabs' reload
        // requests still running.
        controller.pause().stop().destroy();
        // A fixed one-second poll gives the late replies time to reach the destroyed screen. The
        // test passes if nothing throws and the switched course id is still saved.
        long settled = System.currentTimeMillis() + 1000;
        Server.waitFor(() -> System.currentTimeMillis() > settled); // the tabs' replies come back to the closed screen
        assertEquals("12", UserUtils.getCurrentCourseId());
    }

    /**
     * Reads the current text of a TextView found by id on the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chapterListOpensPracticeOrOffersRedoForAFinishedPoint() throws Exception {
        synchronized (Server.store()) {
            // Two questions are marked practised, so one knowledge point counts as finished.
            // Tapping that point later asks whether to redo it instead of starting practice.
            user.practised.add(1004);
            user.practised.add(1005);
        }
        Activity chapters = chapterList(1);
        // The course's top level shows two chapters.
        list(chapters, R.id.chapter_list, 2);
        // Tapping a chapter reveals its knowledge points after a reply, so the wait is for a
        // point's title to appear.
        tapRow(chapters.getWindow().getDecorView(), "金融基础");
        Server.waitFor(() -> Views.withText(chapters.getWindow().getDecorView(), "金融市场与融资方式") != null);
        tapRow(chapters.getWindow().getDecorView(), "金融市场与融资方式");
        // An unfinished point sets the answer model and the point id 110111 before the practice
        // starts; that practice has three pages.
        assertEquals("TabUserDefinedChapterExercise", UserUtils.getAnswerModel());
        assertEquals("110111", UserUtils.getKnowledgePint());
        AnswerScreen practice = AnswerScreen.start(shadowOf(chapters).getNextStartedActivity());
        assertEquals(3, practice.pages());

        tapRow(chapters.getWindow().getDecorView(), "货币供应与货币政策");
        // The finished point opens a dialog instead of starting practice.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("本知识点题目已做完，是否重做？", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        // Cancel declines the redo. Instead it opens the point's classified question list for
        // point 110112.
        ask.findViewById(R.id.tv_cancel).performClick();
        Intent look = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ChapterClassifyListActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("110112", look.getStringExtra("Pointid"));
    }

    @Test
    public void wrongSummaryReviewsAPointsWrongQuestions() throws Exception {
        synchronized (Server.store()) {
            // Question 1002 is wrong, with the stored answer "AB", so the point's wrong-question
            // review has exactly one page.
            user.wrong.put(1002, LocalDate.now());
            user.answers.put(1002, "AB");
        }
        Activity chapters = chapterList(2);
        list(chapters, R.id.chapter_list, 2);
        tapRow(chapters.getWindow().getDecorView(), "金融基础");
        Server.waitFor(() -> Views.withText(chapters.getWindow().getDecorView(), "金融市场与融资方式") != null);
        tapRow(chapters.getWindow().getDecorView(), "金融市场与融资方式");
        // Problem model 2 is the value the recycle bin and favourites tests also expect when they
        // open a review.
        assertEquals(2, UserUtils.getProblemModel());
        AnswerScreen review = AnswerScreen.start(shadowOf(chapters).getNextStartedActivity());
        assertEquals(1, review.pages());
        assertEquals("ID:1002", review.text(R.id.tv_tm_testid));
    }

    @Test
    public void fastRetrievalSearchesByTagTypeAndDifficulty() throws Exception {
        // The tag list loads asynchronously, so the wait is for the tag "融资方式" to show.
        Activity search = Robolectric.buildActivity(FastretrievalActivity.class).setup().get();
        View screen = search.getWindow().getDecorView();
        Server.waitFor(() -> Views.withText(screen, "融资方式") != null);
        // Pressing go before any tag is chosen only shows a toast; no activity starts.
        search.findViewById(R.id.tv_fastretrival_goto).performClick();
        assertEquals("请至少选择一个标签后继续", ShadowToast.getTextOfLatestToast());
        // Picking a tag reveals the question types. One type and one difficulty are then picked
        // before going on.
        tapRow(screen, "融资方式");
        Server.waitFor(() -> Views.withText(screen, "判断题") != null);
        tapRow(screen, "判断题");
        tapRow(screen, "简单");
        search.findViewById(R.id.tv_fastretrival_goto).performClick();
        Intent go = shadowOf(search).getNextStartedActivity();
        assertEquals(FastRetrievalRevertActivity.class.getName(), go.getComponent().getClassName());

        // The results screen is built from the intent the search screen started, so it receives
        // the chosen filters.
        Activity results = Robolectric.buildActivity(FastRetrievalRevertActivity.class, go).setup().get();
        // With tag, type and difficulty all set, one question matches: 1003.
        RecyclerView found = list(results, R.id.rcv_search_list, 1);
        assertEquals("ID: 1003", Views.rowText(found, 0, R.id.tv_chaptertest_item_id));
        // The delete icon sits in the same parent as the chip's label, so the chip is found by its
        // text and the icon through that parent.
        View easy = Views.withText(results.getWindow().getDecorView(), "简单");
        ((View) easy.getParent()).findViewById(R.id.iv_word_delete).performClick();
        // Once the difficulty chip is gone and the type row is tapped, the search returns two
        // questions.
        Server.waitFor(() -> Views.withText(results.getWindow().getDecorView(), "简单") == null);
        assertNull(Views.withText(results.getWindow().getDecorView(), "简单"));
        tapRow(results.getWindow().getDecorView(), "判断题");
        Server.waitFor(() -> found.getChildCount() == 2);
        assertEquals(2, found.getChildCount());

        // Tapping a result opens a review that holds both results, under problem model 2.
        found.getChildAt(0).performClick();
        AnswerScreen review = AnswerScreen.start(shadowOf(results).getNextStartedActivity());
        assertEquals(2, review.pages());
        assertEquals(2, UserUtils.getProblemModel());
    }

    @Test
    public void wrongQuestionRePracticeMovesARightAnswerToTheRecycleBin() throws Exception {
        // Two wrong questions give a practice of two pages.
        synchronized (Server.store()) {
            user.wrong.put(1002, LocalDate.now());
            user.wrong.put(1003, LocalDate.now());
        }
        Activity chapters = chapterList(2);
        // The start button on the wrong-question chapter list starts the practice directly,
        // without choosing a point.
        chapters.findViewById(R.id.btn_start_wrongtest).performClick();
        AnswerScreen practice = AnswerScreen.start(shadowOf(chapters).getNextStartedActivity());
        assertEquals(2, practice.pages());
        assertEquals("/2", practice.text(R.id.tv_allanswer));
        // The answers given here must count 1002 as right. After the submit, the server moves it
        // from the wrong set to the recycle bin.
        practice.tap(0, 1, 4);
        practice.submit();
        // The submit's effect on the store arrives asynchronously, so the test polls the recycle
        // map before asserting.
        Server.waitFor(() -> user.recycle.containsKey(1002));
        assertTrue(user.recycle.containsKey(1002));
        assertFalse(user.wrong.containsKey(1002));
    }

    @Test
    public void rePracticeLoadsTheWholeCollectionPageByPage() throws Exception {
        synchronized (Server.store()) {
            // Twelve wrong questions, ids 1001 to 1012.
            for (int id = 1001; id <= 1012; id++) user.wrong.put(id, LocalDate.now());
        }
        // The bridge's jump reads this answer model and problem mode. A plain host activity is
        // enough to start the answer screen from it.
        UserUtils.setAnswerModel("NewSpecialBreakWrongCollectionExercise");
        UserUtils.setProblemMode(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.galnovik.finance.webprocess.ClientFinance.jumpWebAc(host, null);
        AnswerScreen practice = AnswerScreen.start(shadowOf(host).getNextStartedActivity());
        // The practice fills in as pages arrive. The wait ends only when all 12 are there and the
        // counter reads "/12".
        Server.waitFor(() -> practice.pages() == 12);
        assertEquals(12, practice.pages());
        assertEquals("/12", practice.text(R.id.tv_allanswer));
    }

    @Test
    public void recycleBinRestoresAndDeletes() throws Exception {
        synchronized (Server.store()) {
            // Two questions in the bin; the list shows 1002 first.
            user.recycle.put(1002, LocalDate.now());
            user.recycle.put(1003, LocalDate.now());
        }
        Activity bin = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        RecyclerView rows = list(bin, R.id.rcv_recycle_bin, 2);
        assertEquals("ID: 1002", Views.rowText(rows, 0, R.id.tv_chaptertest_item_id));
        // Restoring 1002 shows a success toast and puts it back into the wrong set.
        rows.getChildAt(0).findViewById(R.id.ll_recycle_recv).performClick();
        Server.waitForToast("操作成功");
        assertTrue(user.wrong.containsKey(1002));
        Server.waitFor(() -> rows.getChildCount() == 1);
        // Deleting 1003 empties the bin without putting the question back into the wrong set.
        rows.getChildAt(0).findViewById(R.id.ll_recycle_delete).performClick();
        Server.waitFor(() -> user.recycle.isEmpty());
        assertFalse(user.wrong.containsKey(1003));
        Server.waitFor(() -> rows.getChildCount() == 0);
        assertEquals(0, rows.getChildCount());

        // A fresh screen with a new bin entry checks that tapping a row's content opens a review
        // of that question.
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
            // Three favourites; the list shows 1001 first.
            user.favorites.put(1001, LocalDate.now());
            user.favorites.put(1003, LocalDate.now());
            user.favorites.put(1005, LocalDate.now());
        }
        Activity favourites = Robolectric.buildActivity(TestCollectActivity.class).setup().get();
        RecyclerView rows = list(favourites, R.id.rcv_testcollect, 3);
        // The row's right-hand control removes 1001 from the favourites and reports it with a
        // toast.
        rows.getChildAt(0).findViewById(R.id.right).performClick();
        Server.waitForToast("取消收藏成功");
        assertFalse(user.favorites.containsKey(1001));
        // fetched again from the start, though the end of the list has already asked for a next page
        Server.waitFor(() -> rows.getChildCount() == 2);
        // After the removal the list starts from 1003.
        assertEquals("ID: 1003", Views.rowText(rows, 0, R.id.tv_chaptertest_item_id));

        // Tapping a row opens a review of both remaining favourites under problem model 2, built
        // from the list already loaded.
        rows.getChildAt(1).findViewById(R.id.content).performClick();
        AnswerScreen review = AnswerScreen.start(shadowOf(favourites).getNextStartedActivity());
        Server.waitFor(() -> review.pages() == 2);
        assertEquals(2, UserUtils.getProblemModel());
        assertEquals(2, review.pages());
    }

    @Test
    public void anEmptyFavouritesListShowsWhatAPullToRefreshFinds() throws Exception {
        // With no favourites, the screen shows its empty view once the first reply is in.
        Activity favourites = Robolectric.buildActivity(TestCollectActivity.class).setup().get();
        View empty = favourites.findViewById(R.id.rl_recycle_bin_empty);
        Server.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The favourite is added only after the first load, so only a refresh can show it.
        synchronized (Server.store()) {
            user.favorites.put(1001, LocalDate.now());
        }
        ViewGroup pulled = favourites.findViewById(R.id.srl_testcollect);
        // Four events 50 ms apart at x = 100: a press at y = 10, moves to 60 and 400, then a
        // release. This drags 390 px down, which is enough for the layout to take it as a pull.
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) pulled.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0));
        // the spinner's animation ends, where the layout starts the refresh (Robolectric runs it but never says so)
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected in View, so it is called through reflection on each child of
        // the refresh layout.
        animationEnd.setAccessible(true);
        for (int i = 0; i < pulled.getChildCount(); i++) animationEnd.invoke(pulled.getChildAt(i));
        // After the refresh the list shows the one favourite, and the empty view is hidden.
        assertEquals(1, list(favourites, R.id.rcv_testcollect, 1).getChildCount());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
