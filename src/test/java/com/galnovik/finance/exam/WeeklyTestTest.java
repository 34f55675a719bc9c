/*
 * Opens the weekly test list and starts the first test from its row. The test then answers one
 * question, hands in, and reads the report before going back to a review. Course 11 must be stored
 * before the list is built. The report should open in answered state with a score line beginning
 * with 1 and a type icon on exactly one question. Pressing back on the report should open a
 * five-page review in mode 2 without finishing the report.
 */
package com.galnovik.finance.exam;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.Views;
import com.galnovik.finance.answer.AnswerScreen;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.mondaytest.tabulation.MondayTestActivity;
import com.galnovik.finance.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weekly test started from MondayTestActivity (nothing in the app starts it), handed in, its report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WeeklyTestTest {
    @Test
    public void weeklyTestIsHandedInAndReported() throws Exception {
        Server.signIn(null);
        UserUtils.saveCurrentCourseInfo(11, "法律法规与综合能力");
        Activity list = Robolectric.buildActivity(MondayTestActivity.class).setup().get();
        RecyclerView tests = list.findViewById(R.id.rcv_monday_test_list);
        // Two weekly tests come from the stub; the first is undone, so it shows 未做题 and 开始.
        Server.waitFor(() -> tests.getChildCount() == 2);
        assertEquals("未做题", Views.rowText(tests, 0, R.id.tv_report_listitem_fraction));
        assertEquals("开始", Views.rowText(tests, 0, R.id.tv_report_listitem_report));

        tests.getChildAt(0).findViewById(R.id.tv_report_listitem_report).performClick();
        // The row's start button leads straight to the answer screen, with no intro screen in
        // between.
        AnswerScreen exam = AnswerScreen.start(shadowOf(list).getNextStartedActivity());
        assertEquals(5, exam.pages());
        assertEquals(1, UserUtils.getProblemModel());
        // This mode shows the response-card button, which is checked only for visibility here.
        assertEquals(android.view.View.VISIBLE, exam.activity.findViewById(R.id.iv_open_response_card).getVisibility());
        // Option index 3 on the first page; only this one question is answered.
        exam.tap(3);
        exam.activity.findViewById(R.id.btn_submits).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Server.waitFor(() -> shadowOf(exam.activity).peekNextStartedActivity() != null);
        Intent report = shadowOf(exam.activity).getNextStartedActivity();
        assertEquals(ReportfInfoActivity.class.getName(), report.getComponent().getClassName());
        // The report intent marks the paper as answered, and the test builds ReportfInfoActivity
        // from that same intent.
        assertTrue(report.getBooleanExtra("isanswer", false));

        Activity info = Robolectric.buildActivity(ReportfInfoActivity.class, report).setup().get();
        TextView radar = info.findViewById(R.id.tv_report_radar_title);
        // The radar title is filled in asynchronously, so the test waits for its score prefix
        // before checking the digit that follows.
        Server.waitFor(() -> radar.getText().toString().startsWith("本次测试得分"));
        assertTrue(radar.getText().toString().startsWith("本次测试得分1"));
        // the answered question shows its icon, an unanswered one none
        java.util.List<android.view.View> icons = AnswerScreen.all(info.getWindow().getDecorView(), R.id.ic_report_info_list_itemtype);
        // AnswerScreen.all counts only visible views, so one icon means only the answered question
        // shows its type icon.
        assertEquals(1, icons.size());

        // Back on the report starts the review: five pages with mode 2 stored, while the report
        // itself is not finishing.
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AnswerScreen review = AnswerScreen.start(shadowOf(info).getNextStartedActivity());
        assertEquals(5, review.pages());
        assertEquals(2, UserUtils.getProblemModel());
        assertTrue(!info.isFinishing());
    }
}
