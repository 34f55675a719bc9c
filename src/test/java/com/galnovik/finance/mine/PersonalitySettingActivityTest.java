/*
 * Tests the personality-settings screen, whose outer list holds three groups, each with an inner
 * list of choices. The helpers address a choice by group and item index and read its selector's
 * selected state. Each tap drains the main looper so the click's effects settle before the next
 * check. The single test covers the defaults, moving the choice in group 0, a refused submit, a
 * stored submit, and restoring defaults.
 */
package com.galnovik.finance.mine;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.mine.ui.PersonalitySettingActivity;
import com.galnovik.mvparm.util.ShowDialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalitySettingActivityTest {
    private Activity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The choice at that position of that group's row. */
    private RecyclerView group(int group) {
        // Returns the inner list in row `group` of the outer list; item indexes then count that
        // list's children.
        RecyclerView groups = activity.findViewById(R.id.rcv_alluserchoose);
        return groups.getChildAt(group).findViewById(R.id.rcv_alluserchoose_subitem);
    }

    private boolean selected(int group, int item) {
        return group(group).getChildAt(item).findViewById(R.id.iv_userchoose_item_selector).isSelected();
    }

    private void tap(int group, int item) throws InterruptedException {
        group(group).getChildAt(item).performClick();
        // Drains posted work so selection states are final before they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void defaultsChoicesSubmitAndRestore() throws Exception {
        Store.User user = Server.signIn(null);
        activity = Robolectric.buildActivity(PersonalitySettingActivity.class).setup().get();
        // All three groups must be laid out before any row index is valid.
        Server.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rcv_alluserchoose)).getChildCount() == 3);
        assertEquals("60", text(R.id.tv_exam_target));
        assertEquals("8", text(R.id.tv_study_time_left));
        assertEquals("22", text(R.id.tv_study_time_right));
        // Duration is right minus left: 22 − 8 = 14, shown as "14h".
        assertEquals("14h", text(R.id.tv_study_time_duration));
        // Group 0 starts with item 1 chosen.
        assertTrue(selected(0, 1));
        assertFalse(selected(0, 0));

        // Tapping item 0 moves the single selection in group 0 away from item 1.
        tap(0, 0);
        assertTrue(selected(0, 0));
        assertFalse(selected(0, 1));
        for (int item = 0; item < 3; item++) tap(1, item);
        activity.findViewById(R.id.tv_startnext).performClick();
        // After three taps in group 1, submit is still refused with this toast; it passes only
        // once item 3 is tapped.
        assertEquals("请保证各项都选择后继续", ShadowToast.getTextOfLatestToast());

        tap(1, 3);
        activity.findViewById(R.id.tv_startnext).performClick();
        Server.waitForToast("提交成功");
        // The stub user now holds these choice sets, start hour 8 and target 60, the last two
        // unchanged from the defaults.
        assertEquals(Set.of(11), user.choices.get(1));
        assertEquals(Set.of(24), user.choices.get(2));
        assertEquals(8, user.studyStart);
        assertEquals(60f, user.targetScore, 0);
        // Selection is read only after the shared loading dialog reports it has closed.
        Server.waitFor(() -> !ShowDialogUtils.getInstance().isShowIng());
        assertTrue(selected(0, 0) && selected(1, 3));

        activity.findViewById(R.id.tv_startrecover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Server.waitFor(() -> selected(0, 1) && !selected(0, 0));
        assertTrue(selected(0, 1) && !selected(0, 0));
        // Restoring changes only the screen: group 0 returns to item 1, while the server's stored
        // choices stay as submitted.
        assertEquals(Set.of(11), user.choices.get(1));
    }
}
