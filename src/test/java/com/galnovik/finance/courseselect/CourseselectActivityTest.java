/*
 * Checks the course picker, which shows subject groups, each with its own nested list of subject
 * buttons. One test starts with stored id 2, checks the first group's name and its selected
 * subject, then moves the selection to another group. Confirming stores the new id and opens an
 * activation dialog. That dialog refuses an empty card number and an invalid one, and closes the
 * picker on skip. The other test starts with an id that matches no subject.
 */
package com.galnovik.finance.courseselect;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CourseselectActivityTest {
    private CourseselectActivity activity;

    @Before
    public void setUp() throws Exception {
        Server.signIn(null);
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(CourseselectActivity.class).setup().get();
        RecyclerView groups = activity.findViewById(R.id.rcv_courselect);
        // Waits until the outer list has a group and that group's inner list has a subject button;
        // an outer row alone does not mean its subjects are laid out.
        Server.waitFor(() -> groups.getChildCount() > 0 && ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rcv_accountlist)).getChildCount() > 0);
    }

    /** The subject button of the given group and position. */
    private TextView subject(int group, int position) {
        RecyclerView groups = activity.findViewById(R.id.rcv_courselect);
        // Both positions are on-screen child indexes, so they are only valid after the waits have
        // let both lists lay out.
        RecyclerView subjects = groups.getChildAt(group).findViewById(R.id.rcv_accountlist);
        return (TextView) subjects.getChildAt(position);
    }

    @Test
    public void listsSubjectsAndRefusesActivation() throws Exception {
        // Stored id 2 is expected to match the second subject of the first group, which opens
        // selected.
        UserUtils.saveThId(2);
        open();
        assertEquals("银行从业", ((TextView) ((RecyclerView) activity.findViewById(R.id.rcv_courselect)).getChildAt(0).findViewById(R.id.tv_accountname)).getText().toString());
        assertEquals("中级银行从业", subject(0, 1).getText().toString());
        assertTrue(subject(0, 1).isSelected());

        subject(1, 0).performClick();
        // Selecting group 1's first subject clears the earlier one in group 0, so one selection
        // spans all groups.
        Server.waitFor(() -> subject(1, 0).isSelected());
        assertFalse(subject(0, 1).isSelected());

        activity.findViewById(R.id.tv_courseslecte).performClick();
        // Confirming stores the chosen subject's id, which is 3 here, before the dialog appears.
        assertEquals(3, UserUtils.getThId());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_activate).performClick();
        // The empty-input refusal is asserted at once, with no wait for the server.
        assertEquals("请输入激活卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_key_input)).setText("CARD-0001");
        dialog.findViewById(R.id.tv_activate).performClick();
        // A filled-in number gets its refusal as a toast only after a wait, and the picker stays
        // open afterwards.
        Server.waitForToast("激活卡号无效");
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.tv_skip).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstSubjectIsChosenWhenNoneMatches() throws Exception {
        // Id -1 matches no subject, so the first subject of the first group is selected.
        UserUtils.saveThId(-1);
        open();
        assertTrue(subject(0, 0).isSelected());
        assertFalse(subject(0, 1).isSelected());
    }
}
