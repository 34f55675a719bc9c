package com.galnovik.finance.answer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.chapteritem.ChapterClassifyListActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.answerimg.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The answer screen as chapter practice starts it; a tall screen, so a page shows its analysis below the options. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChapterPracticeTest {
    private Store.User user;
    private AnswerScreen screen;

    @Before
    public void setUp() throws Exception {
        // Each test signs in first; user is the store's record that the assertions read back.
        user = Server.signIn(null);
    }

    private void next() {
        // The activity's btn_submit moves to the next page. The page's tv_submit hands an answer
        // in.
        screen.activity.findViewById(R.id.btn_submit).performClick();
    }

    /** Single choice and true/false questions are answered by the tap itself. */
    private void tapAnswer(int option) throws InterruptedException {
        screen.tap(option);
        // The verdict appears only once the answer has been judged, so the test waits for it
        // before asserting.
        Server.waitFor(() -> screen.pageText(R.id.tv_isright) != null);
    }

    private void submitAnswer(int... options) throws InterruptedException {
        screen.tap(options);
        screen.submit();
        Server.waitFor(() -> screen.pageText(R.id.tv_isright) != null);
    }

    @Test
    public void answersEachChoiceTypeAndShowsItsAnalysis() throws Exception {
        // Point 110111 of chapter 1101 holds three questions, 1001 to 1003: single choice,
        // multiple choice and true/false.
        screen = AnswerScreen.practice("110111", "1101");
        assertEquals(3, screen.pages());
        assertEquals("1", screen.text(R.id.tv_now_page));
        assertEquals("/3", screen.text(R.id.tv_allanswer));
        assertEquals("单选题", screen.text(R.id.tv_tm_status));
        assertEquals("ID:1001", screen.text(R.id.tv_tm_testid));

        tapAnswer(3);
        assertEquals("回答正确！", screen.pageText(R.id.tv_isright));
        assertEquals("难度：简单", screen.pageText(R.id.tv_level));
        // The hand-in completes after the verdict is shown, so the test waits for the store before
        // reading it.
        Server.waitFor(() -> user.answers.containsKey(1001));
        assertEquals("D", user.answers.get(1001));

        next();
        assertEquals("2", screen.text(R.id.tv_now_page));
        assertEquals("多选题", screen.text(R.id.tv_tm_status));
        // Submitting with nothing chosen only shows a toast.
        screen.submit();
        assertEquals("请选择选项后继续操作", ShadowToast.getTextOfLatestToast());
        // A and B are stored together as "AB"; a wrong answer also lands in user.wrong.
        submitAnswer(0, 1);
        assertEquals("回答错误！", screen.pageText(R.id.tv_isright));
        Server.waitFor(() -> user.wrong.containsKey(1002));
        assertEquals("AB", user.answers.get(1002));

        next();
        assertEquals("判断题", screen.text(R.id.tv_tm_status));
        tapAnswer(0);
        assertEquals("回答正确！", screen.pageText(R.id.tv_isright));
        Server.waitFor(() -> user.answers.containsKey(1003));
        assertEquals("A", user.answers.get(1003));
        assertFalse(user.wrong.containsKey(1003));
    }

    @Test
    public void compositeSubQuestionsAndTheVideoExplanation() throws Exception {
        screen = AnswerScreen.practice("110121", "1101");
        next();
        assertEquals("综合题", screen.text(R.id.tv_tm_status));
        screen.tap(0);
        // The sub-question number tabs use their number as view id. The second sub-question's
        // submit shows only once it is on view.
        screen.page().findViewById(2).performClick();
        Server.waitFor(() -> AnswerScreen.all(screen.page(), R.id.tv_submit).size() > 0);
        screen.tap(1);
        screen.submit();
        // The composite's verdict is matched exactly, including its ASCII exclamation mark.
        Server.waitFor(() -> "回答正确!".equals(screen.pageText(R.id.tv_isright)));
        assertEquals("回答正确!", screen.pageText(R.id.tv_isright));
        // Sub-questions are stored under their own IDs, so waiting for the last one covers both.
        Server.waitFor(() -> user.answers.containsKey(100702));
        assertEquals("A", user.answers.get(100701));
        assertEquals("B", user.answers.get(100702));

        next();
        tapAnswer(1);
        // The video explanation block shows once the question is answered.
        assertEquals(1, AnswerScreen.all(screen.page(), R.id.ll_shipinjiexi).size());
        assertNotNull(com.galnovik.finance.Views.withText(screen.page(), "货币市场工具与资本市场工具辨析"));
    }

    /** Opens sub-question n of the composite on view, as its number tab is tapped. */
    private void subQuestion(int n, String stem) throws InterruptedException {
        screen.page().findViewById(n).performClick();
        // A new stem and four option rows mean the sub-question has replaced the old one, so the
        // next tap hits it.
        Server.waitFor(() -> screen.pageText(R.id.tv_content).startsWith(stem) && AnswerScreen.all(screen.page(), R.id.lin_answer).size() == 4);
    }

    @Test
    public void aSubQuestionsRestoredChoiceGivesWayToTheNextTap() throws Exception {
        screen = AnswerScreen.practice("110221", "1102");
        screen.tap(0);
        subQuestion(2, "关于该客户");
        screen.tap(2);
        subQuestion(3, "金融机构应当");
        screen.tap(3);
        // Back on sub-question 1, its restored A must give way to B. The submit on 3 then hands in
        // all three.
        subQuestion(1, "该客户当日");
        screen.tap(1);
        subQuestion(3, "金融机构应当");
        screen.submit();
        Server.waitFor(() -> user.answers.containsKey(101303));
        assertEquals("B", user.answers.get(101301));
        assertEquals("C", user.answers.get(101302));
        assertEquals("D", user.answers.get(101303));
    }

    @Test
    public void anAnswerWhoseHandInFailedGoesWithTheNextOne() throws Exception {
        screen = AnswerScreen.practice("110111", "1101");
        Server.store().signIn(user); // signed in elsewhere: this session's hand-in is refused
        tapAnswer(3);
        Server.waitForToast("登录已失效，请重新登录");
        // Restoring the session lets the next hand-in succeed; 1001's refused answer must travel
        // with it.
        UserUtils.saveUserInfo(user.id, user.token);
        next();
        submitAnswer(0, 1);
        Server.waitFor(() -> user.answers.containsKey(1002));
        assertEquals("D", user.answers.get(1001));
    }

    @Test
    public void aQuestionPictureOpensInThePictureDialog() throws Exception {
        // Android creates the manifest's content providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.galnovik.finance.com.squareup.picasso");
        screen = AnswerScreen.practice("110112", "1101");
        RecyclerView pictures = (RecyclerView) AnswerScreen.all(screen.page(), R.id.rcv_answer_imgs).get(0);
        Server.waitFor(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();
        // Runs the queued main-thread work so the picture dialog's fragment is added and shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen.activity).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof DialogFragment).findFirst().get();
        assertTrue(dialog.getDialog().isShowing());
        assertNotNull(com.galnovik.finance.Views.find(dialog.getDialog().getWindow().getDecorView(), PhotoView.class));
    }

    @Test
    public void opensAtTheQuestionAskedFor() throws Exception {
        // Asking for question 1003 opens it at index 2. The stored index is reset to -1 once used.
        UserUtils.savevoluntarilyIndex(1003);
        screen = AnswerScreen.practice("110111", "1101");
        assertEquals(2, screen.pager().getCurrentItem());
        assertEquals(-1, UserUtils.getvoluntarilyIndex());
    }

    @Test
    public void favouriteStarAddsAndRemovesTheQuestion() throws Exception {
        screen = AnswerScreen.practice("110111", "1101");
        View star = screen.activity.findViewById(R.id.iv_collect);
        star.performClick();
        Server.waitForToast("收藏成功");
        assertTrue(star.isSelected());
        assertTrue(user.favorites.containsKey(1001));
        star.performClick();
        Server.waitForToast("取消收藏成功");
        assertFalse(star.isSelected());
        assertFalse(user.favorites.containsKey(1001));
    }

    @Test
    public void lastPageGoesOnToTheNextSectionThenAsksAtTheChaptersEnd() throws Exception {
        // Point 110112 has two pages. Passing the last appends section 110121 (5 pages in all),
        // stays at index 2 and stores the new point.
        screen = AnswerScreen.practice("110112", "1101");
        assertEquals(2, screen.pages());
        next();
        next();
        Server.waitFor(() -> screen.pages() == 5);
        assertEquals(2, screen.pager().getCurrentItem());
        assertEquals("110121", UserUtils.getKnowledgePint());

        // On the chapter's last page, next asks about the next chapter; cancelling finishes the
        // screen.
        screen.pager().setCurrentItem(4, false);
        next();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("当前章节已完成，是否进入下一章节?", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.tv_cancel).performClick();
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void aFinishedSectionOffersToRedoIt() throws Exception {
        // The store's user is changed under its lock, as the stub server may read it at the same
        // time.
        synchronized (Server.store()) {
            user.practised.add(1001);
            user.practised.add(1002);
            user.practised.add(1003);
        }
        // With every question already practised, the screen offers a redo dialog; choosing it
        // loads all three again.
        screen = AnswerScreen.practice("110111", "1101");
        Server.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_two) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("重做", ((TextView) ask.findViewById(R.id.tv_two)).getText().toString());
        ask.findViewById(R.id.tv_two).performClick();
        Server.waitFor(() -> screen.pages() == 3);
        assertEquals(3, screen.pages());
    }

    @Test
    public void leavingPracticeOpensTheSectionsQuestionList() throws Exception {
        screen = AnswerScreen.practice("110111", "1101");
        tapAnswer(3);
        Server.waitFor(() -> user.answers.containsKey(1001));
        // Tearing the screen down starts the question list, carrying the point and chapter.
        screen.controller.pause().stop().destroy();
        Intent list = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(ChapterClassifyListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("110111", list.getStringExtra("Pointid"));
        assertEquals("1101", list.getStringExtra("dagangid"));

        Activity questions = Robolectric.buildActivity(ChapterClassifyListActivity.class, list).setup().get();
        android.support.v4.view.ViewPager tabs = questions.findViewById(R.id.ac_chapterclassify_view_pager);
        // Tab 0 lists this section's three questions, with the first row marked after 1001 was
        // answered; tab 1 lists two.
        Server.waitFor(() -> listOf(questions, 0) != null && listOf(questions, 0).getChildCount() == 3);
        assertEquals("1.单选题", com.galnovik.finance.Views.rowText(listOf(questions, 0), 0, R.id.tv_chaptertest_item_type));
        assertEquals(View.VISIBLE, listOf(questions, 0).getChildAt(0).findViewById(R.id.tv_chaptertest_item_handltype).getVisibility());
        tabs.setCurrentItem(1, false);
        Server.waitFor(() -> listOf(questions, 1) != null && listOf(questions, 1).getChildCount() == 2);
        assertEquals(2, listOf(questions, 1).getChildCount());
    }

    /** The question list of the tab at that index. */
    private static RecyclerView listOf(Activity activity, int tab) {
        // Assumes the fragment manager lists tab fragments in tab order. A tab without a view yet
        // gives null, which keeps the wait going.
        android.support.v4.app.Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView() == null ? null : fragment.getView().findViewById(R.id.rcv_testchapter_list);
    }

    @Test
    public void reviewShowsTheUsersAnswerAndTheAnalysis() throws Exception {
        synchronized (Server.store()) {
            // A stored wrong answer "AB" is what review shows as wrong. In mode 2 there is no
            // submit, and the option rows are disabled.
            user.wrong.put(1002, LocalDate.now());
            user.answers.put(1002, "AB");
        }
        UserUtils.saveCurrentCourseInfo(11, "法律法规与综合能力");
        UserUtils.setProblemMode(2);
        UserUtils.setAnswerModel("TabUserDefinedWrongList");
        UserUtils.saveCustomizePint("110111", "1101");
        screen = AnswerScreen.open();
        assertEquals(1, screen.pages());
        Server.waitFor(() -> screen.pageText(R.id.tv_isright) != null);
        assertEquals("回答错误！", screen.pageText(R.id.tv_isright));
        assertTrue(AnswerScreen.all(screen.page(), R.id.tv_submit).isEmpty());
        assertFalse(AnswerScreen.all(screen.page(), R.id.lin_answer).get(0).isEnabled());
    }

    @Test
    public void aModelWithoutQuestionsShowsTheBaffle() throws Exception {
        // This model yields no questions, so the loading view stays up with its empty text.
        UserUtils.setProblemMode(2);
        UserUtils.setAnswerModel("ReViewTabIntelligentLearnDaysMonths");
        screen = AnswerScreen.open();
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.show_loading).getVisibility());
        assertNotNull(com.galnovik.finance.Views.withText(screen.activity.findViewById(R.id.show_loading), "习题为空"));
    }
}
