/*
 * Shows the learner's progress on three study tasks and turns each task's button into a start,
 * continue or review action. A HomePageRefreshBean event starts the work. If a course id is saved,
 * onMessageEvent shows a progress dialog and asks the presenter for data, and the presenter
 * answers through resultIntelligentData. That method closes the dialog and rewrites labels,
 * backgrounds, finish badges, counts and the date. Clicks route by view id: the first two tasks
 * open a shared calendar dialog, the third stores answer settings and opens the web screen, and
 * the fourth only shows a toast. The EventBus subscription lasts from onStart until onDestroy.
 */
package com.galnovik.finance.intelligent.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.galnovik.finance.R;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.intelligent.model.IntelligentBean;
import com.galnovik.finance.intelligent.presenter.IntelligentPresenter;
import com.galnovik.finance.intelligent.view.IIntelligentView;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.question.ui.CalendarDialogFragment;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.base.BaseMvpFragment;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;
import com.noober.background.drawable.DrawableCreator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 金融智能
 */
@CreatePresenter(presenter = IntelligentPresenter.class)
public class IntelligentFragment extends BaseMvpFragment implements IIntelligentView {

    /**
     * tv_zx, review and strong are the action buttons of the three tasks. resultIntelligentData
     * rewrites their text and sometimes their background.
     */
    private TextView tv_zx;
    private TextView review;
    private TextView strong;
    private TextView fight;
    /**
     * Each count view shows "done of total" for one task, in the same order as the buttons.
     */
    private TextView count1;
    private TextView count2;
    private TextView count3;
    private TextView date;

    /**
     * Not assigned anywhere in this class, yet onMessageEvent calls it. It must be set before the
     * first refresh event arrives.
     */
    @PresenterVariable
    private IntelligentPresenter presenter;
    /**
     * Completion badges for the first and third tasks. They are hidden on every result and shown
     * only when that task's done count reaches its total.
     */
    private ImageView finish1;
    private ImageView finish2;

    @Override
    protected int getContentView() {
        return R.layout.fragment_intelligent;
    }

    @Override
    protected void initView() {
        tv_zx = (TextView) findView(R.id.tv_zx);
        review = (TextView) findView(R.id.tv_review);
        strong = (TextView) findView(R.id.tv_strong);
        fight = (TextView) findView(R.id.tv_fight);
        count1 = (TextView) findView(R.id.intelligent_count_1);
        count2 = (TextView) findView(R.id.intelligent_count_2);
        count3 = (TextView) findView(R.id.intelligent_count_3);
        date = (TextView) findView(R.id.tv_date);
        finish1 = (ImageView) findView(R.id.iv_intelligent_finish_1);
        finish2 = (ImageView) findView(R.id.iv_intelligent_finish_2);
    }

    @Override
    protected void initListener() {
        // Only the four action views are clickable. The counts and the date are display only.
        tv_zx.setOnClickListener(this);
        review.setOnClickListener(this);
        strong.setOnClickListener(this);
        fight.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_zx:
                showDialog(CalendarDialogFragment.ZXKL_TYPE);
                break;
            case R.id.tv_review:
                showDialog(CalendarDialogFragment.RJYL_TYPE);
                break;
            case R.id.tv_strong:
                // Mode 2 and the answer model are stored in UserUtils before the jump, because
                // jumpWebAc is given no extra data (null).
                UserUtils.setProblemMode(2);
                UserUtils.setAnswerModel("TabIntelligentLearnWeakReinforcement");
                ClientFinance.jumpWebAc(getActivity(), null);
                break;
            case R.id.tv_fight:
                ShowToast.showToast("功能即将开放...");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times over the fragment's life, and EventBus throws if a subscriber
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than onStop keeps refresh events arriving while the
        // fragment is stopped but still alive.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Other Event types are ignored. With no current course id, no dialog is shown and no
        // request is made.
        if (event instanceof HomePageRefreshBean) {
            if (!TextUtils.isEmpty(UserUtils.getCurrentCourseId())) {
                ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "请稍候...");
                presenter.getIntelligentData();
            }
        }
    }

    /**
     * Keeps a single calendar dialog under the tag "dialog". If one is already attached, its type
     * is changed instead of stacking a second instance. Nothing happens when the fragment has no
     * FragmentManager.
     */
    private void showDialog(int type) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            CalendarDialogFragment dialogFragment =
                    (CalendarDialogFragment) fragmentManager.findFragmentByTag("dialog");
            if (dialogFragment == null) {
                dialogFragment = CalendarDialogFragment.newInstance(type);
            } else {
                dialogFragment.setType(type);
            }
            dialogFragment.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void resultIntelligentData(IntelligentBean bean) {
        // The dialog is closed before the null check, so it closes even when the response has no
        // result.
        ShowDialogUtils.getInstance().dismiss();
        if (bean.getResult() != null) {
            IntelligentBean.ResultBean result = bean.getResult();
            // Both badges are reset on every response so a badge from an earlier response cannot
            // stay visible. Only the completed branches below turn them on again.
            finish1.setVisibility(View.GONE);
            finish2.setVisibility(View.GONE);
            // Examples: done 0, total 5 gives "start"; done 2, total 5 gives "continue"; done 5,
            // total 5 gives "review" plus the badge and a rounded solid background. With done 0
            // and total 0 the first branch wins.
            if (result.getAITest_Done() == 0) {
                tv_zx.setText(getString(R.string.intelligent_start));
            } else if (result.getAITest_Done() >= result.getAITest_Total()) {
                tv_zx.setText(getString(R.string.intelligent_review));
                finish1.setVisibility(View.VISIBLE);
                tv_zx.setClickable(true);
                Drawable drawable = new DrawableCreator.Builder()
                        .setCornersRadius(SizeUtils.dp2px(11))
                        .setGradientAngle(0)
                        .setGradientColor(Color.parseColor("#fec809"), Color.parseColor("#fec809"))
                        .build();
                tv_zx.setBackground(drawable);
            } else if (result.getAITest_Done() > 0 && result.getAITest_Done() < result.getAITest_Total()) {
                tv_zx.setText(getString(R.string.intelligent_continue));
            }
            // The second task has only a commit flag. 0 gives "start" and 1 gives "review". Any
            // other value leaves the label as it was, and this task has no badge.
            if (result.getDaysMonths_IsCommit() == 0) {
                review.setText(getString(R.string.intelligent_start));
            } else if (result.getDaysMonths_IsCommit() == 1) {
                review.setText(getString(R.string.intelligent_review));
                review.setClickable(true);
                Drawable drawable = new DrawableCreator.Builder()
                        .setCornersRadius(SizeUtils.dp2px(11))
                        .setGradientAngle(0)
                        .setGradientColor(Color.parseColor("#fec809"), Color.parseColor("#fec809"))
                        .build();
                review.setBackground(drawable);
            }
            // Each branch also saves a question number. With total 20: done 0 saves 20, done 8
            // saves the remaining 12, and done 20 saves the done count, 20.
            if (result.getWeakReinforcement_Done() == 0) {
                strong.setText(getString(R.string.intelligent_start));
                UserUtils.saveQuestionNumber(result.getWeakReinforcement_Total() - result.getWeakReinforcement_Done());
            } else if (result.getWeakReinforcement_Done() >= result.getWeakReinforcement_Total()) {
                strong.setText(getString(R.string.intelligent_review));
                strong.setClickable(true);
                Drawable drawable = new DrawableCreator.Builder()
                        .setCornersRadius(SizeUtils.dp2px(11))
                        .setGradientAngle(0)
                        .setGradientColor(Color.parseColor("#fec809"), Color.parseColor("#fec809"))
                        .build();
                strong.setBackground(drawable);
                finish2.setVisibility(View.VISIBLE);
                UserUtils.saveQuestionNumber(result.getWeakReinforcement_Done());
            } else if (result.getWeakReinforcement_Done() > 0 && result.getWeakReinforcement_Done() < result.getWeakReinforcement_Total()) {
                strong.setText(getString(R.string.intelligent_continue));
                UserUtils.saveQuestionNumber(result.getWeakReinforcement_Total() - result.getWeakReinforcement_Done());
            }
            // The count string gets done and total as its two format arguments, and the date
            // string gets month then day.
            count1.setText(getString(R.string.intelligent_count, result.getAITest_Done(), result.getAITest_Total()));
            count2.setText(getString(R.string.intelligent_count, result.getDaysMonths_Done(), result.getDaysMonths_Total()));
            count3.setText(getString(R.string.intelligent_count, result.getWeakReinforcement_Done(), result.getWeakReinforcement_Total()));
            date.setText(getString(R.string.intelligent_date, result.getMonth(), result.getDay()));
        }
    }
}
