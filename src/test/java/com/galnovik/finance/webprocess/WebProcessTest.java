/*
 * Robolectric tests of WebProcessActivity_back and the JavaScript bridge it registers under the
 * name "ClientFinance". Each test sets the answer model through UserUtils, builds the activity,
 * finds its WebView, and reads the loaded URL and the bridge from the WebView's shadow. The
 * bridge's methods are then called directly, the way page script would call them. The tests check
 * the JSON that getOpInfo returns, which screen each finish call starts, and when the page closes.
 */
package com.galnovik.finance.webprocess;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.Views;
import com.galnovik.finance.chapteritem.ChapterClassifyListActivity;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.spurt.SpurtTextEndActivity;
import com.galnovik.finance.util.UserUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web process page (nothing starts it, so the test does) and its JS bridge ClientFinance. */
@RunWith(RobolectricTestRunner.class)
public class WebProcessTest {
    /**
     * The model must be set before the call because getOpInfo builds its payload from the current
     * model. The returned string is parsed into a JSON object.
     */
    private static JsonObject opInfo(ClientFinance bridge, String model) {
        UserUtils.setAnswerModel(model);
        return JsonParser.parseString(bridge.getOpInfo()).getAsJsonObject();
    }

    @Test
    public void pageLoadsWithTheBridgeWhoseCallsOpenTheirScreens() throws Exception {
        // The signed-in user's id must appear in the payload's link parameters.
        Store.User user = Server.signIn(null);
        UserUtils.saveCurrentCourseInfo(11, "法律法规与综合能力");
        UserUtils.setAnswerModel("TabIntelligentLearnAITest");
        // The page loads the given URL with the current course name, URI-encoded, appended as the
        // title parameter.
        Intent intent = new Intent().putExtra("WEB_AC_KEY", "https://items.example/ctks/#/work");
        WebProcessActivity_back page = Robolectric.buildActivity(WebProcessActivity_back.class, intent).setup().get();
        WebView web = Views.find(page.findViewById(R.id.fl_webprocess), WebView.class);
        assertEquals("https://items.example/ctks/#/work?title=" + Uri.encode("法律法规与综合能力"), shadowOf(web).getLastLoadedUrl());
        ClientFinance bridge = (ClientFinance) shadowOf(web).getJavascriptInterface("ClientFinance");

        // the payload for the page, its type by model, and the jump index used once
        UserUtils.savevoluntarilyIndex(1003);
        // The saved jump index 1003 is returned in the payload once. Reading it resets the stored
        // index to -1.
        JsonObject info = opInfo(bridge, "TabIntelligentLearnAITest");
        assertEquals("TabIntelligentLearnAITest", info.get("datalink").getAsString());
        assertEquals(OpType.OPTYPE_TODAY, info.get("opType").getAsInt());
        assertFalse(info.get("isLookBack").getAsBoolean());
        assertEquals(1003, info.get("voluntarilyIndex").getAsInt());
        // Both ends are padded with "&" so the check matches a whole user_id pair, not a prefix of
        // a longer value.
        assertTrue(("&" + info.get("linkPar").getAsString() + "&").contains("&user_id=" + user.id + "&"));
        assertFalse(info.get("linkPar").getAsString().endsWith("&"));
        assertEquals(-1, UserUtils.getvoluntarilyIndex());
        // The review variant of a model keeps its opType but sets isLookBack. The recycle-bin
        // model maps to OPTYPE_RECYCLE, and the days-months review model maps to 0.
        info = opInfo(bridge, "ReViewTabIntelligentLearnAITest");
        assertEquals(OpType.OPTYPE_TODAY, info.get("opType").getAsInt());
        assertTrue(info.get("isLookBack").getAsBoolean());
        assertEquals(OpType.OPTYPE_RECYCLE, opInfo(bridge, "NewSpecialBreakRecyclebin").get("opType").getAsInt());
        assertEquals(0, opInfo(bridge, "ReViewTabIntelligentLearnDaysMonths").get("opType").getAsInt());

        // The weekly finish opens the report for paper 401, parsed to an int, with isanswer set,
        // and closes the page.
        bridge.weeklyFinish("401");
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportfInfoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(401, report.getIntExtra("PaperID", 0));
        assertTrue(report.getBooleanExtra("isanswer", false));
        assertTrue(page.isFinishing());
        // The sprint finish takes a JSON result and opens the sprint end screen.
        bridge.sprintFindish("{\"result\":{\"score\":\"12\"}}");
        assertEquals(SpurtTextEndActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The chapter finish opens the classified list for the customize point saved here, 110111.
        UserUtils.saveCustomizePint("110111", "1101");
        bridge.chapterFindish("0", "");
        Intent chapter = shadowOf(page).getNextStartedActivity();
        assertEquals(ChapterClassifyListActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals("110111", chapter.getStringExtra("Pointid"));
    }

    @Test
    public void backLeavesThePageOutsideThePapersAndOpFinishCloses() {
        // Without an intent extra the page loads the base URL. In the chapter exercise model, back
        // closes the page.
        UserUtils.setAnswerModel("TabUserDefinedChapterExercise");
        WebProcessActivity_back page = Robolectric.buildActivity(WebProcessActivity_back.class).setup().get();
        assertEquals("https://items.example/ctks/#/",
                shadowOf(Views.find(page.findViewById(R.id.fl_webprocess), WebView.class)).getLastLoadedUrl());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        // In the sprint paper model, back does not close the page; only the bridge's opFinish
        // does.
        UserUtils.setAnswerModel("NewDaysMonthsSprintPaper");
        WebProcessActivity_back sprint = Robolectric.buildActivity(WebProcessActivity_back.class).setup().get();
        sprint.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(sprint.isFinishing());
        WebView web = Views.find(sprint.findViewById(R.id.fl_webprocess), WebView.class);
        ((ClientFinance) shadowOf(web).getJavascriptInterface("ClientFinance")).opFinish();
        assertTrue(sprint.isFinishing());
    }
}
