/*
 * Builds ShowExaminationActivity from a start intent holding a result bean and an elapsed time,
 * then reads the title, score, right-count and time views. Scores above, at and below the pass
 * mark of 60 show which title the page picks, and tapping the start button checks that the page
 * closes itself.
 */
package com.galnovik.finance.answer;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.SubmitRjylResultBean;
import com.galnovik.finance.answer.ui.ShowExaminationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pass/fail page (nothing starts it, so the test does) passes a score that reaches the pass mark. */
@RunWith(RobolectricTestRunner.class)
public class ShowExaminationActivityTest {
    /**
     * Each call builds a new screen. Only the score changes; the pass mark of 60 and the counts of
     * six right, three wrong and one unanswered stay fixed.
     */
    private static Activity show(String score) {
        SubmitRjylResultBean bean = new SubmitRjylResultBean();
        bean.setResult(new SubmitRjylResultBean.ResultBean());
        bean.getResult().setScore(score);
        bean.getResult().setPass_mark("60");
        bean.getResult().setRight_number("6");
        bean.getResult().setWrong_number("3");
        bean.getResult().setNoanswer_number("1");
        Intent intent = new Intent().putExtra("bean", bean).putExtra("timer", "00:12:30");
        return Robolectric.buildActivity(ShowExaminationActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aScoreReachingThePassMarkPassesAndOneBelowDoesNot() {
        Activity passed = show("60.5");
        assertEquals("恭喜，考试通过！", text(passed, R.id.tv_title));
        // The score string is shown as given with 分 appended, so "60.5" becomes "60.5分".
        assertEquals("60.5分", text(passed, R.id.tv_score));
        assertEquals("6", text(passed, R.id.tv_answer));
        assertEquals("00:12:30", text(passed, R.id.tv_time));
        // A score of 60 equals the pass mark and still passes, while 59.5 is half a point below it
        // and fails.
        assertEquals("恭喜，考试通过！", text(show("60"), R.id.tv_title));
        assertEquals("考试未通过", text(show("59.5"), R.id.tv_title));

        passed.findViewById(R.id.tv_start).performClick();
        assertTrue(passed.isFinishing());
    }
}
