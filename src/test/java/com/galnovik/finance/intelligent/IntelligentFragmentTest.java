/*
 * Robolectric tests of IntelligentFragment, placed in a bare FragmentActivity by setUp. Each test
 * seeds the signed-in user's records, wrong and reinforced maps under the store's lock. It then
 * posts a HomePageRefreshBean on the default EventBus to make the fragment reload, and polls the
 * dashboard text with Server.waitFor. The calendar is a DialogFragment found under the tag
 * "dialog", and its day grid loads asynchronously. The h2000dp height lets the grid lay out every
 * cell as a child, which the calendar assertions index by position.
 */
package com.galnovik.finance.intelligent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.answer.AnswerScreen;
import com.galnovik.finance.createtest.CreateTestActivity;
import com.galnovik.finance.intelligent.ui.IntelligentFragment;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.util.ShowDialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intelligent-learning dashboard (nothing in the app hosts it, so the test does) and its calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class IntelligentFragmentTest {
    /**
     * All expected dates in the tests derive from this one value taken when the class loads.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private Store.User user;
    private FragmentActivity host;
    private View dashboard;

    @Before
    public void setUp() throws Exception {
        user = Server.signIn(null);
        // The course is saved before the fragment is created, so its first requests are made for
        // course 11.
        UserUtils.saveCurrentCourseInfo(11, "法律法规与综合能力");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntelligentFragment intelligent = new IntelligentFragment();
        // commitNow runs the transaction at once, so getView() on the next line already returns
        // the fragment's view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, intelligent).commitNow();
        dashboard = intelligent.getView();
    }

    /** Posts the home page's refresh, as the course header does, and waits for the figures. */
    private void refresh(int id, String expected) throws InterruptedException {
        // The fragment shows no figures until a refresh event reaches it. Here the event stands in
        // for the home header posting it.
        EventBus.getDefault().post(new HomePageRefreshBean());
        Server.waitFor(() -> expected.equals(text(dashboard, id)));
        assertEquals(expected, text(dashboard, id));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the calendar from its dashboard button and waits for the month's days. */
    private View calendar(int button) throws InterruptedException {
        // The button's click only schedules the dialog's transaction. Executing pending
        // transactions attaches it, so findFragmentByTag can return it.
        dashboard.findViewById(button).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        // The grid's first children appear only after the month's days are loaded.
        Server.waitFor(() -> ((GridView) dialog.findViewById(R.id.day_indicator)).getChildCount() > 0);
        return dialog;
    }

    @Test
    public void dashboardStartsTodaysPracticeFromTheCalendarAndReinforcesWeakPoints() throws Exception {
        synchronized (Server.store()) {
            // Two questions wrong today make the weak-points count read 0/2.
            user.wrong.put(1002, TODAY);
            user.wrong.put(1003, TODAY);
        }
        // The date label is month value, 月, day of month, 日, without zero padding.
        refresh(R.id.tv_date, TODAY.getMonthValue() + "月" + TODAY.getDayOfMonth() + "日");
        assertEquals("0/5", text(dashboard, R.id.intelligent_count_1));
        assertEquals("0/5", text(dashboard, R.id.intelligent_count_2));
        assertEquals("0/2", text(dashboard, R.id.intelligent_count_3));
        assertEquals("开始", text(dashboard, R.id.tv_zx));

        // Opened from the daily practice button, the calendar shows today's cell with the practice
        // task count.
        View calendar = calendar(R.id.tv_zx);
        assertEquals(String.valueOf(TODAY.getDayOfMonth()), text(calendar, R.id.tv_day));
        assertEquals("0/5", text(calendar, R.id.tv_day_task));
        assertEquals("开始", text(calendar, R.id.action_btn));
        calendar.findViewById(R.id.action_btn).performClick();
        AnswerScreen practice = AnswerScreen.start(shadowOf(host).getNextStartedActivity());
        assertEquals("TabIntelligentLearnAITest", UserUtils.getAnswerModel());
        assertEquals(5, practice.pages());
        // One answer adds one record, which turns the daily figure to 1/5 and its button to 继续.
        practice.tap(3);
        Server.waitFor(() -> user.records.size() == 1);
        refresh(R.id.intelligent_count_1, "1/5");
        assertEquals("继续", text(dashboard, R.id.tv_zx));

        // 弱项强化: the bottom button marks the page's question learnt and turns to the next
        dashboard.findViewById(R.id.tv_strong).performClick();
        AnswerScreen weak = AnswerScreen.start(shadowOf(host).getNextStartedActivity());
        assertEquals(2, UserUtils.getProblemModel());
        assertEquals(2, weak.pages());
        // Submitting with no choice still marks 1002 as reinforced and turns to page 1. The
        // weak-points figure then reads 1/2.
        weak.activity.findViewById(R.id.btn_submit).performClick();
        Server.waitFor(() -> weak.pager().getCurrentItem() == 1);
        assertTrue(user.reinforced.containsKey(1002));
        refresh(R.id.intelligent_count_3, "1/2");
        assertEquals("继续", text(dashboard, R.id.tv_strong));

        dashboard.findViewById(R.id.tv_fight).performClick();
        // The third task only shows a toast.
        assertEquals("功能即将开放...", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedTasksTurnToReviewWithTheirMarks() throws Exception {
        synchronized (Server.store()) {
            // Five correct records dated today complete the daily practice. 1002 being both wrong
            // and reinforced completes the weak points.
            for (int id = 1001; id <= 1005; id++) user.records.add(new Store.Record("1", id, true, TODAY));
            user.wrong.put(1002, TODAY);
            user.reinforced.put(1002, TODAY);
        }
        // calendar type 2: today's weekly test is started from the calendar, through its introduction
        View start = calendar(R.id.tv_review);
        assertEquals("开始", text(start, R.id.action_btn));
        start.findViewById(R.id.action_btn).performClick();
        Intent create = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateTestActivity.class.getName(), create.getComponent().getClassName());
        // Robolectric only records started intents, so the introduction screen is built from the
        // recorded one. Its loading dialog must close before start is clicked.
        Activity introduction = Robolectric.buildActivity(CreateTestActivity.class, create).setup().get();
        Server.waitFor(() -> !ShowDialogUtils.getInstance().isShowIng());
        introduction.findViewById(R.id.tv_start).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        Server.waitFor(() -> shadowOf(introduction).peekNextStartedActivity() != null);
        AnswerScreen weekly = AnswerScreen.start(shadowOf(introduction).getNextStartedActivity());
        assertEquals("五月第一周测试", weekly.text(R.id.tv_title));
        weekly.tap(3);
        // Handing the test in asks for confirmation. After confirm, the screen starts another
        // activity, which marks the hand-in as finished.
        weekly.activity.findViewById(R.id.btn_submits).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Server.waitFor(() -> shadowOf(weekly.activity).peekNextStartedActivity() != null);

        refresh(R.id.intelligent_count_1, "5/5");
        assertEquals("回看", text(dashboard, R.id.tv_zx));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.iv_intelligent_finish_1).getVisibility());
        // Reads the first colour of the button's gradient background to check its finished-state
        // colour.
        assertEquals(0xfffec809, ((GradientDrawable) dashboard.findViewById(R.id.tv_zx).getBackground()).getColors()[0]);
        assertEquals("回看", text(dashboard, R.id.tv_review));
        // One of five weekly questions answered gives 1/5.
        assertEquals("1/5", text(dashboard, R.id.intelligent_count_2));
        assertEquals("回看", text(dashboard, R.id.tv_strong));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.iv_intelligent_finish_2).getVisibility());
        // The question number saved in UserUtils is "1" after this flow.
        assertEquals("1", UserUtils.getQuestionNumber());

        // the day's weekly test handed in, the day reviews it
        View calendar = calendar(R.id.tv_review);
        // With the weekly test handed in, today's cell on this calendar reviews it.
        assertEquals("1/5", text(calendar, R.id.tv_day_task));
        assertEquals("回看", text(calendar, R.id.action_btn));
        calendar.findViewById(R.id.action_btn).performClick();
        AnswerScreen review = AnswerScreen.start(shadowOf(host).getNextStartedActivity());
        assertEquals(5, review.pages());
        assertEquals("五月第一周测试", review.text(R.id.tv_title));
    }

    /** The month grid, the days that can be chosen and the month navigation. */
    @Test
    public void calendarGridChoosesPastDaysAndTurnsMonths() throws Exception {
        synchronized (Server.store()) {
            // A record on the 1st gives that past day something to review.
            user.records.add(new Store.Record("1", 1001, true, TODAY.withDayOfMonth(1)));
        }
        View calendar = calendar(R.id.tv_zx);
        GridView grid = calendar.findViewById(R.id.day_indicator);
        // getInstance keeps the current year and month, and day 1 gives the weekday the grid
        // starts on. Subtracting 1 gives the count of leading blanks with Sunday first.
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        // The grid has 4, 5 or 6 full weeks. For example, 0 blanks and 28 days give 28 cells, 3
        // blanks and 31 days give 34 ≤ 35, so 35 cells, and 5 blanks and 31 days give 36, so 42
        // cells.
        int cells = offset + TODAY.lengthOfMonth() <= 35 ? (offset + TODAY.lengthOfMonth() == 28 ? 28 : 35) : 42;
        assertEquals(cells, grid.getAdapter().getCount());
        // Leading blank cells exist only when the month does not start on Sunday, and they are
        // hidden.
        if (offset > 0) assertEquals(View.GONE, grid.getChildAt(0).getVisibility());
        // Day d sits at offset + d - 1.
        TextView today = grid.getChildAt(offset + TODAY.getDayOfMonth() - 1).findViewById(R.id.day_number);
        assertEquals(0xffff1717, today.getCurrentTextColor());
        assertTrue(today.isSelected());

        // A future day is greyed, and clicking it leaves today chosen. On the month's last day
        // there is no later cell to try.
        if (TODAY.getDayOfMonth() < TODAY.lengthOfMonth()) {
            int tomorrow = offset + TODAY.getDayOfMonth();
            assertEquals(0xff999999, ((TextView) grid.getChildAt(tomorrow).findViewById(R.id.day_number)).getCurrentTextColor());
            grid.performItemClick(grid.getChildAt(tomorrow), tomorrow, tomorrow);
            assertEquals(String.valueOf(TODAY.getDayOfMonth()), text(calendar, R.id.tv_day));
        }
        if (TODAY.getDayOfMonth() > 1) {
            // Day 1 sits at cell offset.
            grid.performItemClick(grid.getChildAt(offset), offset, offset);
            assertEquals("1", text(calendar, R.id.tv_day));
            assertEquals("1/5", text(calendar, R.id.tv_day_task));
            assertEquals("回看", text(calendar, R.id.action_btn));
            assertEquals("1", UserUtils.getQuestionNumber());
            assertTrue(((TextView) grid.getChildAt(offset).findViewById(R.id.day_number)).isSelected());
        }

        LocalDate next = TODAY.plusMonths(1);
        calendar.findViewById(R.id.next_month).performClick();
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", text(calendar, R.id.current_month));
        assertEquals(View.GONE, calendar.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(grid.getAdapter().getCount() >= 28);
        // DayOfWeek.getValue() runs from 1 for Monday to 7 for Sunday, so % 7 maps Sunday to 0.
        // This matches the Sunday-first blank count above. For example, a 30-day month starting
        // Tuesday puts its last day at 2 + 29 = 31.
        int last = next.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + next.lengthOfMonth() - 1; // drawn with no request, to its last day
        // The adapter count is known before the children are laid out, so the poll waits for the
        // last cell to exist and show the month's length.
        Server.waitFor(() -> grid.getChildAt(last) != null && day(grid, last).getText().toString().equals(String.valueOf(next.lengthOfMonth())));
        assertEquals(0xff999999, day(grid, last).getCurrentTextColor());

        LocalDate previous = TODAY.minusMonths(1);
        // Two steps back from next month reach last month, which, unlike a future month, shows the
        // progress bar while its data loads.
        calendar.findViewById(R.id.pre_month).performClick();
        calendar.findViewById(R.id.pre_month).performClick();
        assertEquals(previous.getYear() + "年" + previous.getMonthValue() + "月", text(calendar, R.id.current_month));
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.progress_bar).getVisibility());
        Server.waitFor(() -> calendar.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertTrue(grid.getAdapter().getCount() >= 28);
        if (TODAY.getDayOfMonth() <= previous.lengthOfMonth()) { // today's day number in another month is a past day
            // The same offset rule as above, applied to last month.
            int cell = previous.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + TODAY.getDayOfMonth() - 1;
            grid.performItemClick(grid.getChildAt(cell), cell, cell);
            assertEquals("回看", text(calendar, R.id.action_btn));
        }

        // a day chosen in a six-row month (2026-08-31), then one in the five-row month after it
        while (!"2026年8月".equals(text(calendar, R.id.current_month))) turn(calendar, R.id.pre_month);
        // In a six-row month, cell 36 lies in the sixth row, which only 42-cell grids have.
        grid.performItemClick(grid.getChildAt(36), 36, 36);
        turn(calendar, R.id.next_month);
        // In the following month, cell 2 is expected to be day 1, and it alone is selected. The
        // choice follows the new layout and does not keep position 36.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("1", text(calendar, R.id.tv_day));
        assertTrue(day(grid, 2).isSelected());
    }

    private static TextView day(GridView grid, int position) {
        // Returns null-dereferencing failure if the cell has not been laid out yet. Callers wait
        // for it first.
        return grid.getChildAt(position).findViewById(R.id.day_number);
    }

    /** Turns the calendar a month and waits for that month's days to be laid out. */
    private static void turn(View calendar, int arrow) throws InterruptedException {
        GridView grid = calendar.findViewById(R.id.day_indicator);
        calendar.findViewById(arrow).performClick();
        // The grid only has a child for every item once every row is laid out.
        Server.waitFor(() -> calendar.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && grid.getAdapter().getCount() > 0 && grid.getChildCount() == grid.getAdapter().getCount());
    }
}
