package com.galnovik.finance.answer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.answer.adapter.VerticalAnswerViewPagerAdapter;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.webprocess.ClientFinance;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opens the answer screen as the chapter list does, and reads the page a user sees. */
public final class AnswerScreen {
    /**
     * Built through the controller so tests can drive later lifecycle steps, such as the teardown
     * that starts the question list.
     */
    public final ActivityController<BaseAnswerActivity> controller;
    public final Activity activity;

    private AnswerScreen(ActivityController<BaseAnswerActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Chapter practice (mode 0) of a knowledge point, started like ChapterListActivity starts it. */
    static AnswerScreen practice(String point, String chapter) throws Exception {
        // The answer screen reads course, mode, restart flag, model and point from UserUtils, so
        // all of them must be stored before open().
        UserUtils.saveCurrentCourseInfo(11, "法律法规与综合能力");
        UserUtils.setProblemMode(0);
        UserUtils.saveIsRestartIndex("0");
        UserUtils.setAnswerModel("TabUserDefinedChapterExercise");
        UserUtils.saveCustomizePint(point, chapter);
        return open();
    }

    /** Starts the answer screen with the stored model and mode, through ClientFinance.jumpWebAc. */
    public static AnswerScreen open() throws Exception {
        // Robolectric records activities a screen starts instead of launching them, so a plain
        // host collects the intent jumpWebAc builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("WEB_AC_KEY", "https://items.example/ctks/#/last");
        ClientFinance.jumpWebAc(host, bundle);
        return start(shadowOf(host).getNextStartedActivity());
    }

    /** Builds the answer screen from the intent a screen started it with, and waits for its questions. */
    public static AnswerScreen start(Intent intent) throws Exception {
        AnswerScreen screen = new AnswerScreen(Robolectric.buildActivity(BaseAnswerActivity.class, intent).setup());
        // Either questions in the pager or the visible loading view ends the wait, so a model with
        // no questions returns too.
        Server.waitFor(() -> screen.pages() > 0 || screen.activity.findViewById(R.id.show_loading).getVisibility() == View.VISIBLE);
        return screen;
    }

    public ViewPager pager() {
        return activity.findViewById(R.id.view_pager);
    }

    public int pages() {
        return pager().getAdapter().getCount();
    }

    /** The view of the page shown now. */
    public View page() {
        // Assumes the adapter's fragment list is indexed like the pager's positions.
        return ((VerticalAnswerViewPagerAdapter) pager().getAdapter()).getFragment().get(pager().getCurrentItem()).getView();
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the view with that id on the current page, or null when the page has none shown. */
    public String pageText(int id) {
        List<View> found = all(page(), id);
        // Only the first visible match counts; hidden copies on the page are skipped.
        return found.isEmpty() ? null : ((TextView) found.get(0)).getText().toString();
    }

    /** Taps the options (0 = A) of the current page's question, or of its sub-question on view. */
    public void tap(int... options) {
        List<View> rows = all(page(), R.id.lin_answer);
        // Indexes count visible option rows in tree order, so rows of a sub-question not on view
        // are not counted. An index past the last row throws.
        for (int option : options) rows.get(option).performClick();
    }

    public void submit() {
        // Throws when no submit button is visible, as on a review page.
        all(page(), R.id.tv_submit).get(0).performClick();
    }

    /** The visible views with that id in the tree. */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        // A hidden parent hides its whole subtree, so its children are not searched.
        if (root.getVisibility() != View.VISIBLE) return found;
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }
}
