/*
 * Hosts CustomizeFragment in a bare FragmentActivity, taps its custom-paper entry, and follows
 * each started intent by hand: CreateTestActivity, the answer screen, then ReportfInfoActivity.
 * Course 11 is stored before the fragment is shown. Along the way the test checks the examination
 * type, the page count and the stored answer model. Finally it checks that the report's paper id
 * names a paper the stub store holds.
 */
package com.galnovik.finance.exam;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.answer.AnswerScreen;
import com.galnovik.finance.createtest.CreateTestActivity;
import com.galnovik.finance.customize.ui.CustomizeFragment;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A custom paper from CustomizeFragment (nothing in the app hosts it, so the test does) to its report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CustomPaperTest {
    @Test
    public void customPaperIsCreatedHandedInAndReported() throws Exception {
        Store.User user = Server.signIn(null);
        UserUtils.saveCurrentCourseInfo(11, "法律法规与综合能力");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomizeFragment customize = new CustomizeFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the click on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, customize).commitNow();
        customize.getView().findViewById(R.id.re_zjlx).performClick();
        Intent intro = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateTestActivity.class.getName(), intro.getComponent().getClassName());
        // The tap stores examination type 1 before CreateTestActivity ever opens.
        assertEquals(1, UserUtils.getExaminationType());

        Activity create = Robolectric.buildActivity(CreateTestActivity.class, intro).setup().get();
        // An empty time text means the paper details have not arrived, so start is tapped only
        // after they have.
        Server.waitFor(() -> !((TextView) create.findViewById(R.id.tv_time)).getText().toString().isEmpty());
        create.findViewById(R.id.tv_start).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it below.
        Server.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        AnswerScreen exam = AnswerScreen.start(shadowOf(create).getNextStartedActivity());
        assertEquals(6, exam.pages());
        assertEquals("TabUserDefinedTestPaper", UserUtils.getAnswerModel());
        exam.activity.findViewById(R.id.btn_submits).performClick();
        // Handing in needs the confirm button of the dialog. The report intent appears only once
        // the hand-in has finished.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Server.waitFor(() -> shadowOf(exam.activity).peekNextStartedActivity() != null);
        Intent report = shadowOf(exam.activity).getNextStartedActivity();
        assertEquals(ReportfInfoActivity.class.getName(), report.getComponent().getClassName());
        // A missing PaperID extra reads as 0. That 0 would then have to be a key of the store's
        // custom papers for the check to pass.
        assertTrue(Server.store().customPapers.containsKey(report.getIntExtra("PaperID", 0)));
    }
}
