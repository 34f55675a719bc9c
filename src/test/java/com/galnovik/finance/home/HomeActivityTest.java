/*
 * Robolectric tests that drive HomeActivity against the Store reached through the Server helper.
 * setUp signs a user in. A test may seed that user's fields while holding the store's lock, then
 * calls open(). It then clicks views and polls with Server.waitFor until the asynchronous results
 * reach the views or the user's records. open() must run before text() or shownTabs(), because
 * both read the home field it sets. The h2000dp qualifier gives the screen a tall height, which
 * the calendar tap arithmetic and popup lists lay out against.
 */
package com.galnovik.finance.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.Views;
import com.galnovik.finance.answer.AnswerScreen;
import com.galnovik.finance.courseselect.CourseselectActivity;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.view.calendar.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen after logging in: the question bank tab with its course header and the daily dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeActivityTest {
    /**
     * The user that setUp signs in. Tests write its fields before open() so the screen loads them,
     * and afterwards read records, wrong and mastered to see what the screen sent.
     */
    private Store.User user;
    /**
     * Kept so a test can recreate or pause and resume the activity. After recreate the controller
     * holds a new instance, so home must be read from it again.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        user = Server.signIn(null);
    }

    /**
     * setup() runs the activity through create, start and resume. The wait ends once today's
     * progress text holds a "/", such as "0/5", which shows that the first dashboard load has been
     * drawn.
     */
    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Until this load finishes, the dashboard views hold no figures, so assertions on them
        // would race the load.
        Server.waitFor(() -> text(R.id.tv_today_progress).contains("/"));
    }

    /**
     * Throws if open() has not run, since home is still null, or if the id is not a TextView.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void courseHeaderSwitchesTheCourseAndOpensMine() throws Exception {
        // The store is shared with the code that answers the app's requests, so the user is
        // changed under the same monitor that other code can lock on it.
        synchronized (Server.store()) {
            // A membership ending today still counts: the crown view is expected to become
            // visible.
            user.vipUntil = LocalDate.now();
        }
        open();
        assertEquals("法律法规与综合能力", text(R.id.tv_title));
        // After sign-in the current course is 11, which matches the title asserted just above.
        assertEquals("11", UserUtils.getCurrentCourseId());
        Server.waitFor(() -> home.findViewById(R.id.iv_home_viphg).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_home_viphg).getVisibility());

        home.findViewById(R.id.tv_title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView courses = popup.getContentView().findViewById(R.id.course_list);
        // The popup's list fills asynchronously, so the test waits for all three rows before
        // reading rows 1 and 2.
        Server.waitFor(() -> courses.getChildCount() == 3);
        assertEquals("个人理财", Views.rowText(courses, 1, R.id.tv_course_name));
        assertEquals("更多考试", Views.rowText(courses, 2, R.id.tv_course_name));
        // The course id changes as soon as the row is clicked, so the assertion needs no wait. The
        // title updates later, so it is polled.
        courses.getChildAt(1).performClick();
        assertEquals("12", UserUtils.getCurrentCourseId());
        Server.waitFor(() -> "个人理财".equals(text(R.id.tv_title)));
        assertEquals("个人理财", text(R.id.tv_title));

        home.findViewById(R.id.tv_title).performClick();
        RecyclerView again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.course_list);
        // Drains queued main-thread work so the second popup's list has laid out its rows before
        // child 2 is read.
        shadowOf(Looper.getMainLooper()).idle();
        again.getChildAt(2).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so later checks see
        // only newer starts.
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseselectActivity.class.getName(), more.getComponent().getClassName());

        // The avatar switches to position 3, and the mine tab is expected to be selected.
        home.findViewById(R.id.iv_head_photo).performClick();
        assertEquals(3, home.getPos());
        assertTrue(home.findViewById(R.id.tab_mine).isSelected());
    }

    /** How many tab pages the home container shows. */
    private int shownTabs() {
        // Idling first applies tab changes posted to the main looper, which would otherwise leave
        // stale visibilities in the count. An empty container gives 0.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = home.findViewById(R.id.fl_home_content);
        int shown = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    @Test
    public void aRecreatedHomeKeepsOneCopyOfEachTab() throws Exception {
        open();
        // Leaves a tab other than the first selected, so the restore after recreate has to handle
        // a changed tab.
        home.findViewById(R.id.tab_course).performClick();
        controller.recreate();
        home = controller.get();
        // Five children after recreation means each tab page was added once and not again on top
        // of restored copies.
        assertEquals(5, ((ViewGroup) home.findViewById(R.id.fl_home_content)).getChildCount());
        assertEquals(1, shownTabs());
        Server.waitFor(() -> text(R.id.tv_today_progress).contains("/")); // the question bank's pages show again
        assertEquals("0/5", text(R.id.tv_today_progress));
        home.findViewById(R.id.tab_model_test).performClick();
        assertEquals(1, shownTabs());
    }

    @Test
    public void dashboardCountsDaysLeftAndTodaysTask() throws Exception {
        synchronized (Server.store()) {
            // LocalDate.toString gives the ISO yyyy-MM-dd form, and a date 30 days ahead is
            // expected to read as 30 days left.
            user.profile.put("exam_time", LocalDate.now().plusDays(30).toString());
        }
        open();
        assertEquals("距离成功还有 30 天", text(R.id.tv_distance_success_day));
        assertEquals("0/5", text(R.id.tv_today_progress));
        assertEquals("开始", text(R.id.tv_today_continue));
    }

    /** Taps a day of the month shown, where the calendar draws it (a 30dp week bar, then 7 columns). */
    private void tapDay(CalendarView calendar, int year, int month, int day) {
        // first.clear() drops the current time fields, so only year, month and day 1 decide the
        // weekday. Calendar months count from 0, hence month - 1.
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 gives the blank cells before day 1
        // in Sunday-first columns. For example, a month starting Wednesday gives 4 - 1 = 3 blanks,
        // and day 10 lands in cell 3 + 9 = 12, which is row 1, column 5.
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // This is the ceiling of (blanks + days) / 7. For example, 3 blanks and 31 days give (3 +
        // 31 + 6) / 7 = 40 / 7, which is 5 rows.
        int rows = (first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
        // The 30dp week bar is converted to pixels so that rows are measured below it.
        float weekBar = 30 * calendar.getResources().getDisplayMetrics().density;
        // Taps the centre of the column. For a 700px wide view and column 5, x = 100 * 5.5 = 550.
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        float y = weekBar + (calendar.getHeight() - weekBar) / rows * (cell / 7 + 0.5f);
        // A DOWN followed by an UP at the same point reaches the view as a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aMissedDayIsMadeUpFromTheCalendar() throws Exception {
        open();
        CalendarView calendar = home.findViewById(R.id.ca_home_calendarView);
        LocalDate missed = LocalDate.now().minusDays(1);
        // Yesterday lies in the previous month only when today is the 1st. The back arrow then
        // loads that month, and the tap waits for its loading dialog to close.
        if (missed.getMonthValue() != LocalDate.now().getMonthValue()) {
            home.findViewById(R.id.iv_home_canlder_back).performClick();
            Server.waitFor(() -> !ShowDialogUtils.getInstance().isShowIng());
        }
        tapDay(calendar, missed.getYear(), missed.getMonthValue(), missed.getDayOfMonth());
        // A missed past day offers 补卡 only after its data arrives, so the label is polled.
        Server.waitFor(() -> "补卡".equals(text(R.id.tv_selectday_lookback)));
        assertEquals("补卡", text(R.id.tv_selectday_lookback));

        home.findViewById(R.id.tv_selectday_lookback).performClick();
        AnswerScreen makeUp = AnswerScreen.start(shadowOf(home).getNextStartedActivity());
        assertEquals(5, makeUp.pages());
        makeUp.tap(3);
        Server.waitFor(() -> user.records.size() == 1);
        // The single answer is recorded against the missed day, not today.
        assertEquals(missed, user.records.get(0).date);
    }

    @Test
    public void todaysPracticeThenItsReviewAndTheWeakPoints() throws Exception {
        open();
        home.findViewById(R.id.tv_today_continue).performClick();
        AnswerScreen practice = AnswerScreen.start(shadowOf(home).getNextStartedActivity());
        assertEquals(5, practice.pages());
        assertEquals("/5", practice.text(R.id.tv_allanswer));
        View next = practice.activity.findViewById(R.id.btn_submit);
        // Pressing next before any answer is refused with a toast, and the page does not turn.
        next.performClick();
        assertEquals("请先提交答案!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // One row per page. Pages with more than one chosen option need an explicit submit, while
        // single taps record on their own. The answers chosen leave 1002 and 1003 in the wrong
        // set.
        int[][] answers = {{3}, {0, 1}, {1}, {0}, {0, 1, 2}};
        for (int page = 0; page < answers.length; page++) {
            practice.tap(answers[page]);
            if (answers[page].length > 1) practice.submit();
            // A final copy of the page count, so the lambdas below can capture it.
            int done = page + 1;
            Server.waitFor(() -> user.records.size() == done);
            if (page < answers.length - 1) {
                // The click repeats inside the poll until the pager reaches the next page, because
                // a click made before the answer's request finishes may not turn it.
                Server.waitFor(() -> {
                    next.performClick();
                    return practice.pager().getCurrentItem() == done;
                });
            }
        }
        assertTrue(user.wrong.containsKey(1002) && user.wrong.containsKey(1003));
        // The practice screen is torn down before home pauses and resumes, which makes home reload
        // its figures.
        practice.controller.pause().stop().destroy();

        controller.pause().resume();
        Server.waitFor(() -> "回看".equals(text(R.id.tv_today_continue)));
        assertEquals("5/5", text(R.id.tv_today_progress));
        assertEquals("今日掌握：0题", text(R.id.tv_today_master));
        home.findViewById(R.id.tv_today_continue).performClick();
        AnswerScreen review = AnswerScreen.start(shadowOf(home).getNextStartedActivity());
        assertEquals(5, review.pages());
        // The review opens in problem model 2.
        assertEquals(2, UserUtils.getProblemModel());

        home.findViewById(R.id.tv_today_master_continue).performClick();
        AnswerScreen weak = AnswerScreen.start(shadowOf(home).getNextStartedActivity());
        // The weak-points run holds the two wrongly answered questions, with 1002 first.
        assertEquals(2, weak.pages());
        assertEquals("ID:1002", weak.text(R.id.tv_tm_testid));
        weak.tap(0, 1, 4);
        weak.submit();
        // Choosing options 0, 1 and 4 and submitting puts 1002 in the mastered set. After home
        // resumes, the mastered count becomes 1.
        Server.waitFor(() -> user.mastered.contains(1002));
        weak.controller.pause().stop().destroy();
        controller.pause().resume();
        Server.waitFor(() -> "今日掌握：1题".equals(text(R.id.tv_today_master)));
        assertEquals("今日掌握：1题", text(R.id.tv_today_master));
    }
}
