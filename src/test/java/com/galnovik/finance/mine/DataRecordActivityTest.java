/*
 * Drives the data-record screen against the stub server: it seeds answer records into the
 * signed-in user's store, opens the activity, waits for the kind list to fill, chooses a range and
 * a kind, and checks which records survive the clean request. Edits to the shared store are made
 * while holding the store's monitor. The second test trims the seeded "record_times" array so only
 * one range is offered. Its finally block rebuilds the array's original order, so the first test's
 * picker index still lands on "近一周".
 */
package com.galnovik.finance.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.Views;
import com.galnovik.finance.mine.ui.DataRecordActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataRecordActivityTest {
    @Test
    public void clearsTheChosenKindsWithinTheChosenRange() throws Exception {
        Store.User user = Server.signIn(null);
        synchronized (Server.store()) {
            // The three seeds are question 1 of kind "1" today, question 2 of kind "1" twenty days
            // ago, and question 3 of kind "2" today. Only question 1 is both the first kind and
            // within a week.
            user.records.add(new Store.Record("1", 1, true, LocalDate.now()));
            user.records.add(new Store.Record("1", 2, false, LocalDate.now().minusDays(20)));
            user.records.add(new Store.Record("2", 3, true, LocalDate.now()));
        }
        Activity activity = Robolectric.buildActivity(DataRecordActivity.class).setup().get();
        RecyclerView kinds = activity.findViewById(R.id.rcv_data_record);
        // The list is usable only once all six rows exist.
        Server.waitFor(() -> kinds.getChildCount() == 6);
        TextView range = activity.findViewById(R.id.clear_range_select_text);
        assertEquals("全部", range.getText().toString());
        assertEquals("每日一练", Views.rowText(kinds, 0, R.id.iv_typelist_item_name));

        activity.findViewById(R.id.clear_range_select).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Index 1 is the second entry of the seeded ranges. After confirming, the label reads
        // "近一周".
        Views.find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        Views.withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("近一周", range.getText().toString());
        // Selection is applied as the click is handled, so the test waits for the row's selector
        // to report it.
        kinds.getChildAt(0).performClick();
        Server.waitFor(() -> kinds.getChildAt(0).findViewById(R.id.iv_typelist_item_selector).isSelected());

        activity.findViewById(R.id.tv_data_record_startclean).performClick();
        Server.waitForToast("清理成功");
        // Question 1 matched both kind and range and is removed. Question 2 (too old) and question
        // 3 (other kind) remain in their original order.
        assertEquals(2, user.records.size());
        assertEquals(2, user.records.get(0).questionId);
        assertEquals("2", user.records.get(1).kind);
    }

    @Test
    public void aSingleRangeIsShownAndCleared() throws Exception {
        Store.User user = Server.signIn(null);
        // This array belongs to the shared seed, so the test must undo its changes.
        JsonArray times = Server.store().seed.getAsJsonArray("record_times");
        JsonElement all, month;
        synchronized (Server.store()) {
            // With [all, week, month], remove(0) takes "all" and leaves [week, month]. Then
            // remove(1) takes "month", leaving only week.
            all = times.remove(0);
            month = times.remove(1); // the server offers only 近一周
            user.records.add(new Store.Record("1", 1, true, LocalDate.now()));
            user.records.add(new Store.Record("1", 2, false, LocalDate.now().minusDays(20)));
        }
        try {
            Activity activity = Robolectric.buildActivity(DataRecordActivity.class).setup().get();
            RecyclerView kinds = activity.findViewById(R.id.rcv_data_record);
            Server.waitFor(() -> kinds.getChildCount() == 6);
            // With a single range offered, the label shows it straight away rather than "全部".
            assertEquals("近一周", ((TextView) activity.findViewById(R.id.clear_range_select_text)).getText().toString());
            kinds.getChildAt(0).performClick();
            Server.waitFor(() -> kinds.getChildAt(0).findViewById(R.id.iv_typelist_item_selector).isSelected());
            activity.findViewById(R.id.tv_data_record_startclean).performClick();
            Server.waitForToast("清理成功");
            // In week range, today's question 1 goes and the twenty-day-old question 2 stays.
            assertEquals(1, user.records.size());
            assertEquals(2, user.records.get(0).questionId);
        } finally {
            synchronized (Server.store()) {
                // Removing the lone week and appending all, week, month restores [all, week,
                // month].
                JsonElement week = times.remove(0);
                times.add(all);
                times.add(week);
                times.add(month);
            }
        }
    }
}
