/*
 * Runs sprint papers through the home course tab, CreateTestActivity and the answer screen. It
 * checks the countdown, the refusal to leave before handing in, the response card, the result
 * page, the refreshed list and chart, and the review. Another test rotates a running timed exam
 * and checks that the destroyed screen's clock text stops changing. A third pulls to refresh the
 * sprint list after the session has ended elsewhere and expects the spinner to stop. Each next
 * screen is built from the intent the previous one started.
 */
package com.galnovik.finance.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.Views;
import com.galnovik.finance.answer.AnswerScreen;
import com.galnovik.finance.createtest.CreateTestActivity;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.spurt.SpurtTestActivity;
import com.galnovik.finance.spurt.SpurtTextEndActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.ResponseCardDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A sprint paper from the course tab, timed, handed in, its result and its review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SprintPaperTest {
    /**
     * On the answer screen this view holds the countdown, read as HH:MM:SS text.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Only the most recently created dialog is read, so this must follow directly after the action
     * that raises the dialog.
     */
    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void turningThePhoneLeavesNoCountdownOnTheClosedScreen() throws Exception {
        Server.signIn(null);
        UserUtils.saveCurrentCourseInfo(11, "法律法规与综合能力");
        // Storing paper 301, mode 1, the sprint answer model and exam time 20 lets
        // AnswerScreen.open start the exam directly. The list screen and intro screen are skipped.
        UserUtils.savePaperId(301);
        UserUtils.setProblemMode(1);
        UserUtils.setAnswerModel("NewDaysMonthsSprintPaper");
        UserUtils.saveExamTime(20);
        AnswerScreen exam = AnswerScreen.open();
        // With exam time 20, a reading of 00:19 and some seconds means the countdown is running.
        Server.waitFor(() -> title(exam.activity).matches("00:19:\\d\\d"));
        // Changing to landscape and calling configurationChange recreates the activity, so
        // exam.activity is left pointing at the destroyed instance.
        RuntimeEnvironment.setQualifiers("+land");
        exam.controller.configurationChange();
        assertTrue(exam.activity.isDestroyed());
        String left = title(exam.activity);
        // Three seconds of main-looper time pass. A countdown still posting updates to the old
        // views would change the captured text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, title(exam.activity));
    }

    @Test
    public void sprintPaperIsTimedHandedInAndReviewed() throws Exception {
        Store.User user = Server.signIn(null);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_course).performClick();
        RecyclerView papers = home.findViewById(R.id.rcv_spurt_test_list);
        // Three paper rows come from the stub. The first is undone, so it shows 未做题 and a 开始
        // button.
        Server.waitFor(() -> papers.getChildCount() == 3);
        assertEquals("第1套", Views.rowText(papers, 0, R.id.tv_report_listitem_title));
        assertEquals("未做题", Views.rowText(papers, 0, R.id.tv_report_listitem_fraction));
        assertEquals("开始", Views.rowText(papers, 0, R.id.tv_report_listitem_report));

        papers.getChildAt(0).findViewById(R.id.tv_report_listitem_report).performClick();
        Intent intro = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateTestActivity.class.getName(), intro.getComponent().getClassName());
        Activity create = Robolectric.buildActivity(CreateTestActivity.class, intro).setup().get();
        Server.waitFor(() -> !((TextView) create.findViewById(R.id.tv_time)).getText().toString().isEmpty());
        create.findViewById(R.id.tv_start).performClick();
        Server.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        AnswerScreen exam = AnswerScreen.start(shadowOf(create).getNextStartedActivity());
        // Seven pages are expected, and mode 1 is the answering mode the intro screen leaves
        // stored.
        assertEquals(7, exam.pages());
        assertEquals(1, UserUtils.getProblemModel());

        Server.waitFor(() -> title(exam.activity).matches("00:19:\\d\\d"));
        assertTrue(title(exam.activity).matches("00:19:\\d\\d"));

        // The back key goes straight to onKeyDown. The exam refuses to leave and asks for the
        // paper to be handed in first.
        exam.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("请先交卷！", dialogTitle());
        // Dismissing lets the next dialogTitle call see the dialog raised by the submit button
        // instead of this one.
        ShadowDialog.getLatestDialog().dismiss();

        // Option index 3 on the first page; the store later records it as answer D for question
        // 1001.
        exam.tap(3);
        exam.activity.findViewById(R.id.iv_open_response_card).performClick();
        // Idling lets the dialog fragment's transaction commit before the fragment list is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The response card is found by type among the activity's fragments. Its dialog is checked
        // for a 单选题 heading.
        DialogFragment card = (DialogFragment) ((FragmentActivity) exam.activity).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof ResponseCardDialogFragment).findFirst().get();
        assertTrue(card.getDialog().isShowing());
        assertTrue(Views.withText(card.getDialog().getWindow().getDecorView(), "单选题") != null);
        card.dismiss();

        exam.activity.findViewById(R.id.btn_submits).performClick();
        assertEquals("是否确定交卷？", dialogTitle());
        // The result intent arrives only once the hand-in has finished, so the test waits for it
        // to be queued.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Server.waitFor(() -> shadowOf(exam.activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(exam.activity).getNextStartedActivity();
        assertEquals(SpurtTextEndActivity.class.getName(), result.getComponent().getClassName());
        Activity end = Robolectric.buildActivity(SpurtTextEndActivity.class, result).setup().get();
        // The result page shows the total of the paper from the stub, formatted with one decimal
        // place.
        assertEquals("总分 12.0 分", ((TextView) end.findViewById(R.id.tv_spurt_test_totlescore)).getText().toString());
        // After hand-in, question 1001 has no entry in the user's wrong map and its stored answer
        // is D.
        assertFalse(user.wrong.containsKey(1001));
        assertEquals("D", user.answers.get(1001));

        // A new HomeActivity loads the list again, and the first paper now offers 重做 with a score.
        Activity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        again.findViewById(R.id.tab_course).performClick();
        RecyclerView done = again.findViewById(R.id.rcv_spurt_test_list);
        // Waits for both the row count and the changed label, because rows can be laid out before
        // the updated data shows in them.
        Server.waitFor(() -> done.getChildCount() == 3 && "重做".equals(Views.rowText(done, 0, R.id.tv_report_listitem_report)));
        assertEquals("重做", Views.rowText(done, 0, R.id.tv_report_listitem_report));
        assertTrue(Views.rowText(done, 0, R.id.tv_report_listitem_fraction).startsWith("分数: 1"));
        // the chart: one point per paper, at the paper's score
        lecho.lib.hellocharts.model.Line line = Views.find(again.getWindow().getDecorView(), lecho.lib.hellocharts.view.LineChartView.class)
                .getLineChartData().getLines().get(0);
        // The chart has one point per paper, three in all. The first point's y is 1, matching the
        // score that begins with 1.
        assertEquals(3, line.getValues().size());
        assertEquals(1f, line.getValues().get(0).getY(), 0);
        // The lookback button starts the review: the same seven pages, with mode 2 stored.
        done.getChildAt(0).findViewById(R.id.tv_report_listitem_lookback).performClick();
        AnswerScreen review = AnswerScreen.start(shadowOf(again).getNextStartedActivity());
        assertEquals(7, review.pages());
        assertEquals(2, UserUtils.getProblemModel());
    }

    @Test
    public void aFailedReloadStopsThePullToRefreshSpinner() throws Exception {
        // The same user signs in again below, which ends this session.
        Store.User user = Server.signIn(null);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Server.waitFor(() -> ((TextView) home.findViewById(R.id.tv_today_progress)).getText().toString().contains("/"));
        // The continue button opens SpurtTestActivity. Its controller is kept so the test can
        // pause and resume it later.
        home.findViewById(R.id.tv_test_paper_continue).performClick();
        ActivityController<SpurtTestActivity> sprint = Robolectric.buildActivity(SpurtTestActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView papers = sprint.get().findViewById(R.id.rcv_spurt_test_list);
        Server.waitFor(() -> papers.getChildCount() == 3);

        SwipeRefreshLayout refresh = sprint.get().findViewById(R.id.srl_spurt_test);
        // The pull is a synthetic drag: down at y 50, moves every 50 pixels from 100 to 800, then
        // up at 800.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
        for (int y = 100; y <= 800; y += 50) refresh.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 200, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, 200, 800, 0));
        assertTrue(refresh.isRefreshing());
        // Robolectric never ends the spinner's pull-down animation, which would send the request: leaving and coming
        // back sends the same one, after the session has ended on another phone
        Server.store().signIn(user);
        // Pausing and resuming makes the screen send its request again, now with the ended
        // session.
        sprint.pause().resume();
        Server.waitForToast("登录已失效，请重新登录");
        // The list's empty view shows the same expired-login message as the toast.
        assertEquals("登录已失效，请重新登录", ((TextView) sprint.get().findViewById(R.id.tv_empty_text)).getText().toString());
        // The spinner is stopped even though the reload failed.
        assertFalse(refresh.isRefreshing());
    }
}
