/*
 * Hosts the study report and the weekly course fragment in a bare FragmentActivity and checks what
 * they render from the stub server. setUp signs in, saves course 11 with its name (which the
 * course fragment shows), and builds the host. host() commits synchronously so the fragment's view
 * exists on return. The h2000dp qualifier gives a 2000dp-tall screen, leaving room for the
 * fragments' lists.
 */
package com.galnovik.finance.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.Views;
import com.galnovik.finance.answer.AnswerScreen;
import com.galnovik.finance.course.CourseFragment_back;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.report.ui.ReportFragment;
import com.galnovik.finance.util.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The study report and the weekly-test variant of the course tab; nothing in the app hosts them, so the test does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReportFragmentTest {
    private Store.User user;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        user = Server.signIn(null);
        UserUtils.saveCurrentCourseInfo(11, "法律法规与综合能力");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private View host(Fragment fragment) {
        // commitNow runs the transaction at once, so getView returns the created view; a plain
        // commit would leave it null here.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void reportShowsThePredictedScoreAndEachPointsProgress() throws Exception {
        synchronized (Server.store()) {
            // Three records of kind "2" are seeded, two of them correct.
            user.records.add(new Store.Record("2", 1001, true, LocalDate.now()));
            user.records.add(new Store.Record("2", 1002, false, LocalDate.now()));
            user.records.add(new Store.Record("2", 1003, true, LocalDate.now()));
        }
        View report = host(new ReportFragment());
        // Posting a HomePageRefreshBean on the default bus starts the report's load. A non-empty
        // score marks its end.
        EventBus.getDefault().post(new HomePageRefreshBean());
        Server.waitFor(() -> !text(report, R.id.tv_report_score).isEmpty());
        assertEquals("13.0分", text(report, R.id.tv_report_score));
        Spanned score = (Spanned) ((TextView) report.findViewById(R.id.tv_report_score)).getText();
        AbsoluteSizeSpan[] sizes = score.getSpans(0, score.length(), AbsoluteSizeSpan.class);
        // The first span, size 61, ends at index 2 and so covers "13"; a second span has size 31.
        assertEquals(61, sizes[0].getSize());
        assertEquals(2, score.getSpanEnd(sizes[0]));
        assertEquals(31, sizes[1].getSize());
        RecyclerView points = Views.find(report.findViewById(R.id.report_column), RecyclerView.class);
        // Six point rows come from the stub data.
        assertEquals(6, points.getAdapter().getItemCount());
    }

    @Test
    public void weeklyVariantOfTheCourseTabShowsTheTestAndStartsIt() throws Exception {
        View course = host(CourseFragment_back.newInstance());
        // The count label filling in with "5" marks the first load as done.
        Server.waitFor(() -> "5".equals(text(course, R.id.tv_monday_test_testnumber)));
        assertEquals("法律法规与综合能力", text(course, R.id.tv_monday_test_subject));
        assertEquals("6.0", text(course, R.id.tv_monday_test_tp));
        RecyclerView tests = course.findViewById(R.id.rcv_monday_test_list);
        // The test list fills separately, so it needs its own wait.
        Server.waitFor(() -> tests.getAdapter().getItemCount() == 2);
        assertEquals(2, tests.getAdapter().getItemCount());

        course.findViewById(R.id.btn_monday_test_start).performClick();
        // AnswerScreen.start opens the exam from the intent the start button sent. The stored
        // answer model, paper id "401" and five pages are then checked.
        AnswerScreen exam = AnswerScreen.start(shadowOf(host).getNextStartedActivity());
        assertEquals("TabIntelligentLearnDaysMonths", UserUtils.getAnswerModel());
        assertEquals("401", UserUtils.getPaperId());
        assertEquals(5, exam.pages());
    }
}
