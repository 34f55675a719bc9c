/*
 * Runs an answering session: a vertical pager of AnswerFragment pages filled by
 * BaseAnswerPresenter, with page counters, a favourite toggle, a response card, a submit flow and
 * an optional countdown. Behaviour branches on the string from UserUtils.getAnswerModel() and the
 * number from UserUtils.getProblemModel(). Control starts in initData, which calls getTopicData;
 * the presenter answers through the BaseAnswerView callbacks (resultData, resultTotleCount,
 * showTimer, the submit results). Page selection keeps mNowPage, pageNum, currentIndex and
 * cureentColectId in step with the visible question. The GetAllTheQuestions singleton collects
 * answer beans before submission and is emptied on cancel and finish.
 */
package com.galnovik.finance.answer.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.youngkaaa.yviewpager.YViewPager;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.adapter.VerticalAnswerViewPagerAdapter;
import com.galnovik.finance.answer.bean.SubmitRjylResultBean;
import com.galnovik.finance.answer.bean.SubmitSpurtTestPaperResultBean;
import com.galnovik.finance.answer.presenter.BaseAnswerPresenter;
import com.galnovik.finance.answer.utils.GetAllTheQuestions;
import com.galnovik.finance.answer.utils.TimeUtils;
import com.galnovik.finance.answer.view.BaseAnswerView;
import com.galnovik.finance.chapteritem.ChapterClassifyListActivity;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.event.PageTurningEvent;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.spurt.SpurtTextEndActivity;
import com.galnovik.finance.util.CalendarUtil;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.DialogUtils;
import com.galnovik.finance.view.DrawableTextView;
import com.galnovik.finance.view.ResponseCardDialogFragment;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;
import com.galnovik.mvparm.view.MyLoadingDialog;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter named here is created for the activity and placed in the field marked with
 * PresenterVariable.
 */
@CreatePresenter(presenter = BaseAnswerPresenter.class)
public class BaseAnswerActivity extends BaseAnswerRetrieveData implements BaseAnswerView {

    private DrawableTextView btn_submit;
    private TextView tv_now_page, tv_allanswer, tv_tm_status;//当前页，总题数
    private YViewPager view_pager;
    private VerticalAnswerViewPagerAdapter adapter;
    private ShowLodingView show_loading;
    private TextView tv_tm_testid; //标识当前题目的唯一id
    private ImageView iv_open_response_card, iv_collect; // 打开答题卡、收藏
    /**
     * Question id sent with favourite requests; it is refreshed from the selected page's databean
     * on each page change and after the first load.
     */
    private int cureentColectId;  //当前题目id

    /**
     * Injected presenter; setContent must run before any request so it can call back into this
     * view.
     */
    @PresenterVariable
    private BaseAnswerPresenter mBaseAnswerPresenter;
    private MyLoadingDialog loadingDialog;
    /**
     * True only until the first resultData, so header text, ids and the title are set from the
     * initial page just once.
     */
    boolean isShowTitle = true;
    /**
     * Index of the selected page, used by submit, next-question and response-card logic.
     */
    private int mNowPage = 0; //当前页数
    /**
     * Mirrors mNowPage; the submit button's last-page check reads this value.
     */
    private int pageNum = 0;
    /**
     * Stays false through the first load; every later resultData then moves to the page after
     * mNowPage.
     */
    boolean isPageTurning = false;
    /**
     * Remaining exam time in milliseconds; it also supplies the minutes saved when the paper is
     * submitted.
     */
    private long examTimeMs;
    private final Handler endTimehandler = new Handler();
    /**
     * Page whose databean gets the favourite flag and whose last-point flag decides the chapter
     * prompt.
     */
    private int currentIndex;

    /**
     * Countdown tick that takes 1000 ms off and reposts itself each second while time remains; at
     * zero it opens the time-up dialog instead, and the title shows the time left, floored at 0.
     */
    Runnable endTimerunnable = new Runnable() {
        @Override
        public void run() {
            examTimeMs = examTimeMs - 1000;
            String formatDuring = CalendarUtil.formatDuring(examTimeMs > 0 ? examTimeMs : 0);
            if (examTimeMs > 0) {
                endTimehandler.postDelayed(this, 1000);
            } else {
                examTimeEndDialog();
            }
            BaseAnswerActivity.this.setTitle(formatDuring);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_answer_layout;
    }

    @Override
    protected void initView() {
        //正在做题，是否可以绘制出现选项和笔记的悬浮按钮，默认不可以
        UserUtils.saveTestAcIsShow(true);
        disableDivider();
        view_pager = findViewById(R.id.view_pager);
        btn_submit = findViewById(R.id.btn_submit);
        tv_now_page = findViewById(R.id.tv_now_page);
        tv_allanswer = findViewById(R.id.tv_allanswer);
        tv_tm_status = findViewById(R.id.tv_tm_status);//题目状态：xx/xx（项目序号）
        tv_tm_testid = findViewById(R.id.tv_tm_testid);//题目id：id:******（题目id）
        show_loading = findViewById(R.id.show_loading);
        iv_open_response_card = findViewById(R.id.iv_open_response_card);
        iv_collect = findViewById(R.id.iv_collect);
        initAdapter();
    }

    /**
     * Creates the vertical pager adapter on the support fragment manager; resultData fills it
     * later.
     */
    private void initAdapter() {
        adapter = new VerticalAnswerViewPagerAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // The response-card button is shown and clickable only in the two day/month modes; every
        // other mode hides it.
        if (UserUtils.getAnswerModel().equals("TabIntelligentLearnDaysMonths") ||
                UserUtils.getAnswerModel().equals("NewDaysMonthsSprintPaper")) {
            iv_open_response_card.setVisibility(View.VISIBLE);
            iv_open_response_card.setOnClickListener(this);
        } else {
            iv_open_response_card.setVisibility(View.GONE);
        }
        iv_collect.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        view_pager.addOnPageChangeListener(new YViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("onPageScrolled", position + "-" + positionOffset + "-" + position
                );
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", position + "");
                // Everything below reads the selected fragment, so the header, timer and id
                // updates are skipped for a null slot.
                if (adapter.getFragment().get(position) != null) {
                    Jzvd.releaseAllVideos();
                    // 不是速记人，需要计时
                    if (UserUtils.getProblemModel() != 1) {
                        // Restarts the per-question timer when problem model is not 1.
                        TimeUtils.getInstance().Retime();
                    }
                    tv_tm_status.setText(adapter.getFragment().get(position).getTypeContent());
                    if (UserUtils.getAnswerModel().equals("TabIntelligentLearnDaysMonths")) {
                        tv_tm_testid.setVisibility(View.INVISIBLE);
                    } else {
                        tv_tm_testid.setVisibility(View.VISIBLE);
                        tv_tm_testid.setText("ID:" + adapter.getFragment().get(position).getQuestid());
                    }
                }
                // Page numbers are shown 1-based; position 0 displays as 1.
                tv_now_page.setText(String.valueOf(position + 1));
                mNowPage = position;
                pageNum = position;
                //最后一页不显示提交按钮
                if (UserUtils.getProblemModel() != 2 &&
                        (UserUtils.getAnswerModel().equals("TabIntelligentLearnAITest") || UserUtils.getAnswerModel().equals("TabUserDefinedChapterExercise"))) {

                } else {
                    // The submit button is hidden on the last page, e.g. with 10 pages position 9
                    // hides it; the AI test and chapter exercise modes skip this unless problem
                    // model is 2.
                    if (pageNum == (adapter.getCount() - 1)) {
                        btn_submit.setVisibility(View.GONE);
                    } else {
                        btn_submit.setVisibility(View.VISIBLE);
                    }
                }
                //弱项强化，传回下一页对应大题的quest_id
                if (UserUtils.getAnswerModel().equals("TabIntelligentLearnWeakReinforcement")) {
                    // Weak reinforcement passes the selected question's quest id to the shared
                    // collector for the next request.
                    GetAllTheQuestions.getInstance().setQuest_id(adapter.getFragment().get(position).getQuestid());
                }

                try {
                    // A fragment without a databean throws here; the exception is logged and the
                    // favourite state and ids keep their old values.
                    iv_collect.setSelected(adapter.getFragment().get(position).getDatabean().getIs_favorite()); //设置当前收藏状态，是否收藏
                    cureentColectId = adapter.getFragment().get(position).getDatabean().getId(); //当前题目id
                    currentIndex = position; //当前分页的角标
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //在章节练习、错题组卷的页面滑动时，标题栏的标题产生变化
                if (UserUtils.getAnswerModel().equals("TabUserDefinedChapterExercise") || UserUtils.getAnswerModel().equals("TabUserDefinedWrongList")) {
                    // Chapter exercise and wrong-list modes retitle the screen with each page's
                    // chapter name, ignoring empty names.
                    String chapter_name = adapter.getFragment().get(position).getDatabean().getChapter_name();
                    if (!TextUtils.isEmpty(chapter_name)) {
                        showTitle(chapter_name);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (UserUtils.getProblemModel() == 1) {
            showSubmit();
        }
        // A limit of 2000 keeps loaded fragments alive, so answers on pages already visited are
        // not rebuilt when the user swipes back.
        view_pager.setOffscreenPageLimit(2000); //不使fragment回收  不重新走初始化方法
        mBaseAnswerPresenter.setContent(this);
        loadingDialog = new MyLoadingDialog(this);
        // The dialog stays up until resultData or showBaffle dismisses it.
        loadingDialog.showdialog();
        mBaseAnswerPresenter.getTopicData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run more than once, so the check prevents registering twice; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending countdown tick so it cannot post again after destruction.
        endTimehandler.removeCallbacks(endTimerunnable);
        // 做章节练习且没有做完的页面
        if (UserUtils.getAnswerModel().equals("TabUserDefinedChapterExercise")
                && UserUtils.getProblemModel() == 0) {

            // An unfinished chapter exercise (problem model 0) reopens the chapter list with the
            // saved knowledge point and outline ids.
            Bundle bundle = new Bundle();
            bundle.putString("Pointid", UserUtils.getKnowledgePint());
            bundle.putString("dagangid", UserUtils.getOutlinePint());
            jump(ChapterClassifyListActivity.class, bundle, true);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //退出后，默认不可以绘制出现选项和笔记的悬浮按钮
        UserUtils.saveTestAcIsShow(false);
        // Resetting the stored result count means a later session's back-press check starts from
        // zero.
        UserUtils.saveResultNuber(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In the day/month modes with loaded results, Back shows the not-submitted alert and
            // returns without the default handling; otherwise videos are released and Back
            // proceeds.
            if (UserUtils.getResultNuber() != 0 &&
                    (UserUtils.getAnswerModel().equals("TabIntelligentLearnDaysMonths")
                            || UserUtils.getAnswerModel().equals("NewDaysMonthsSprintPaper"))) {
                showNoSubmitAliter();
                return false;
            } else {
                Jzvd.releaseAllVideos();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    //跳转到指定的题目
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event message) {

        if (message instanceof PageTurningEvent) {

            PageTurningEvent pageTurningEvent = (PageTurningEvent) message;
            // Jumps to the page carried by the event; onPageSelected then refreshes the header,
            // counters and favourite state.
            view_pager.setCurrentItem(pageTurningEvent.getPagePosition());

        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void resultData(final ArrayList<AnswerFragment> fragmentList) {
        // Hands the fragments to the adapter and stores their count, which onKeyDown later checks.
        loadingDialog.dismiss();
        adapter.setData(fragmentList);
        //保存正在做题里面的结果数据
        UserUtils.saveResultNuber(adapter.getFragment().size());

        int position = -1;
        //查找需要自动定位的题目
        int getvoluntarilyIndex = UserUtils.getvoluntarilyIndex();
        // An auto-position id other than -1 is matched against each question's databean id; the
        // first match becomes the start page.
        if (getvoluntarilyIndex != -1) {
            for (int i = 0; i < adapter.getFragment().size(); i++) {
                if (adapter.getFragment().get(i).getDatabean().getId() == getvoluntarilyIndex) {
                    position = i;
                    break;
                }
            }
        }

        if (position != -1) {
            if (fragmentList.size() >= position) {
                view_pager.setCurrentItem(position);
            }
            // The stored id is reset to -1 so the jump happens only on this load.
            UserUtils.savevoluntarilyIndex(-1);
        }

        if (!UserUtils.getAnswerModel().equals("TabIntelligentLearnAITest") && //模拟考试页/总数不要
                !UserUtils.getAnswerModel().equals("NewSpecialBreakWrongCollectionExercise") &&
                VerificationUtil.getSize(fragmentList) != 0) {
            // The total is shown from the list size except in the AI test and special-break modes,
            // where resultTotleCount sets it.
            tv_allanswer.setText("/" + fragmentList.size());
        }
        // On the first load the header is set for the auto-positioned page, or page 0 when none
        // matched.
        if (isShowTitle) {
            if (position == -1) {
                position = 0;
            }
            if (adapter.getFragment().get(position) != null) {
                TimeUtils.getInstance().Retime();
                tv_tm_status.setText(adapter.getFragment().get(position).getTypeContent());
                if (UserUtils.getAnswerModel().equals("TabIntelligentLearnDaysMonths")) {
                    tv_tm_testid.setVisibility(View.INVISIBLE);
                } else {
                    tv_tm_testid.setVisibility(View.VISIBLE);

                    tv_tm_testid.setText("ID:" + adapter.getFragment().get(position).getQuestid());
                }
                if (UserUtils.getAnswerModel().equals("TabIntelligentLearnWeakReinforcement")) {
                    GetAllTheQuestions.getInstance().setQuest_id(adapter.getFragment().get(position).getQuestid());
                }
                //最后一页不显示提交按钮
                if (UserUtils.getProblemModel() != 2 &&
                        (UserUtils.getAnswerModel().equals("TabIntelligentLearnAITest") || UserUtils.getAnswerModel().equals("TabUserDefinedChapterExercise"))) {

                } else {
                    // Uses pageNum, the last selected page, for the same last-page rule as
                    // onPageSelected.
                    if (pageNum == (adapter.getCount() - 1)) {
                        btn_submit.setVisibility(View.GONE);
                    } else {
                        btn_submit.setVisibility(View.VISIBLE);
                    }
                }

                try {
                    iv_collect.setSelected(adapter.getFragment().get(position).getDatabean().getIs_favorite());
                    cureentColectId = adapter.getFragment().get(position).getDatabean().getId();
                    currentIndex = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (UserUtils.getAnswerModel().equals("TabUserDefinedChapterExercise") || UserUtils.getAnswerModel().equals("TabUserDefinedWrongList")) {
                    String chapter_name = fragmentList.get(position).getDatabean().getChapter_name();
                    if (!TextUtils.isEmpty(chapter_name)) {
                        showTitle(chapter_name);
                    }
                } else if ((UserUtils.getAnswerModel().equals("TabIntelligentLearnDaysMonths")
                        || UserUtils.getAnswerModel().equals("NewReViewDaysMonthsWeekTest"))) {
                    if (!TextUtils.isEmpty(UserUtils.gettestName())) {
                        showTitle(UserUtils.gettestName());
                    }
                }
            }

        }
        // Later loads skip the header block above.
        isShowTitle = false;
        // 加载新数据后自动跳到下一题
        if (isPageTurning && !UserUtils.getAnswerModel().equals("NewSpecialBreakWrongCollectionExercise")) {
            // After more data arrives, e.g. mNowPage 4, the pager moves to page 5; the
            // special-break mode stays where it is.
            view_pager.setCurrentItem(mNowPage + 1);
        }

        isPageTurning = true;
    }

    @Override
    public void resultTotleCount(int count) {
        //模拟考试
        if (UserUtils.getAnswerModel().equals("TabIntelligentLearnAITest") ||
                UserUtils.getAnswerModel().equals("NewSpecialBreakWrongCollectionExercise")) {
            // Only these two modes take the total from the presenter's count rather than the list
            // size.
            tv_allanswer.setText("/" + count);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showTimer() {
        setTimer();
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void resultExaminationData(SubmitRjylResultBean data) {
        Bundle bundle = new Bundle();
        // The stored paper id is parsed to an int and passed on with permission to answer again.
        int paperId = Integer.valueOf(UserUtils.getPaperId());
        bundle.putInt("PaperID", paperId); //paperid
        bundle.putBoolean("isanswer", true);//允许再答一次
        jump(ReportfInfoActivity.class, bundle, true);
    }

    @Override
    public void resultSpurtExaminationData(SubmitSpurtTestPaperResultBean result) {
        Bundle bundle = new Bundle();
        // The parcelable result is forwarded to the sprint end screen, which replaces this one.
        bundle.putParcelable("SubmitSpurtTestPaperResultBean", result.getResult());
        jump(SpurtTextEndActivity.class, bundle, true);
    }

    @Override
    public void showBaffle(ShowLodingView.Status status, String string) {
        // Loading fails or is empty: the dialog and submit button are hidden and the status view
        // shows the given state and message.
        loadingDialog.dismiss();
        dissmissSubmit();
        show_loading.setVisibility(View.VISIBLE);
        show_loading.setStatus(status, string);
    }

    /**
     * 弱项强化下一题
     */
    @Override
    public void rxqhNext() {
        // Advances only when a later page exists, so on the last page nothing happens.
        if (mNowPage < adapter.getCount() - 1) {
            view_pager.setCurrentItem(mNowPage + 1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                submitLogic();
                break;
            case R.id.iv_collect:
                //收藏
                collectHandle();
                break;
            case R.id.iv_open_response_card:
                //打开答题卡
                showResponseCard();
                break;
        }
    }

    /**
     * 收藏
     */
    private void collectHandle() {
        // Sends 0 when the question is already a favourite (unfavourite) and 1 otherwise.
        mBaseAnswerPresenter.collectHandle(cureentColectId, iv_collect.isSelected() ? 0 : 1);
    }

    @Override
    public void resultcollectHandle(boolean isIscollect) {
        if (isIscollect) {
            // The icon flips only on success, and the new state is written back to the databean so
            // returning to this page shows it.
            iv_collect.setSelected(!iv_collect.isSelected());
            ToastUtils.show(iv_collect.isSelected() ? "收藏成功" : "取消收藏成功");
            adapter.getFragment().get(currentIndex).getDatabean().setIs_favorite(iv_collect.isSelected() ? 1 : 0);
        }
    }

    /**
     * 提交逻辑
     */
    private void submitLogic() {
        // AI test mode: the current question must be marked done before moving on.
        if (UserUtils.getAnswerModel().equals("TabIntelligentLearnAITest")) {
            if (adapter.getFragment().get(mNowPage).isDone()) {
                if ((adapter.getCount() - 1) == mNowPage) {
                    // On the last page more questions are requested; resultData then advances to
                    // the next page because isPageTurning is already true.
                    mBaseAnswerPresenter.getTopicData();
                } else {
                    view_pager.setCurrentItem(mNowPage + 1);
                }
                //每次调下一个接口之前都清空下数据
                GetAllTheQuestions.getInstance().clearData();
            } else {
                ShowToast.showToast("请先提交答案!");
            }
        } else if (UserUtils.getAnswerModel().equals("TabIntelligentLearnWeakReinforcement")) {
            //弱项强化调取下一组数据
            mBaseAnswerPresenter.getRxqhData();
        } else {
            //最后一页  提交
            if (mNowPage < adapter.getCount() - 1) {
                view_pager.setCurrentItem(mNowPage + 1);
            } else {
                //章节练习是否存在下一章节
                if (UserUtils.getAnswerModel().equals("TabUserDefinedChapterExercise")) {
                    // When the current question closes its knowledge point, the user chooses
                    // between the next chapter and leaving; otherwise the next chapter loads at
                    // once.
                    if (adapter.getFragment().get(currentIndex).getDatabean().getIs_last_point()) {
                        DialogUtils dialogUtils = new DialogUtils(this);
                        dialogUtils.setTitile("当前章节已完成，是否进入下一章节?");
                        dialogUtils.setOncheck(new DialogUtils.oncheck() {
                            @Override
                            public void confirm() {
                                dialogUtils.dismiss();
                                GetAllTheQuestions.getInstance().setNext(true);
                                mBaseAnswerPresenter.getData();
                            }

                            @Override
                            public void cancel() {
                                dialogUtils.dismiss();
                                finish();
                            }
                        });
                        dialogUtils.show();
                    } else {
                        // Sets the next flag on the shared collector before getData.
                        GetAllTheQuestions.getInstance().setNext(true);
                        mBaseAnswerPresenter.getData();
                    }
                }
            }
        }
    }


    /**
     * 打开答题卡
     */
    private void showResponseCard() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            // Without loaded questions no card is shown.
            if (VerificationUtil.getSize(adapter.getFragment()) == 0) return;
            ArrayList<ResponseCardDialogFragment.ResponseCardBean> list = new ArrayList<>();
            for (int i = 0; i < adapter.getFragment().size(); i++) {
                AnswerFragment fragment = adapter.getFragment().get(i);
                ResponseCardDialogFragment.ResponseCardBean cardBean =
                        new ResponseCardDialogFragment.ResponseCardBean();
                // Card numbers are 1-based and the visible page is marked, so page index 0 is
                // question 1.
                cardBean.setQuestionNumber(i + 1);
                cardBean.setQuestType(fragment.getTypeContent());
                cardBean.setType(fragment.getType());
                cardBean.setDone(fragment.isDone());
                cardBean.setCurrentPage(mNowPage == i);
                list.add(cardBean);
            }
            // Choosing a card entry is expected to come back as a PageTurningEvent handled in
            // onMessageEvent.
            ResponseCardDialogFragment.newInstance(list).show(manager, "responseCard");
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Adds a global progress dialog on top of the base loading state; dismiss closes it.
        ShowDialogUtils.getInstance().showProgressDialog(this, "正在加载");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ShowDialogUtils.getInstance().dismiss();
    }

    @Override
    public void rightSubmit() {
        super.rightSubmit();
        // Each fragment's answer bean is copied into the collector before the confirm dialog, so
        // submission sends every answered question.
        List<AnswerFragment> fragment = adapter.getFragment();
        if (VerificationUtil.noEmpty(fragment)) {
            for (int i = 0; i < fragment.size(); i++) {
                if (VerificationUtil.noEmpty(fragment.get(i))) {
                    if (fragment.get(i).getAnswerBean() != null) {
                        GetAllTheQuestions.getInstance().setData(fragment.get(i).getAnswerBean());
                    }
                }
            }
        }
        final DialogUtils dialogUtils = new DialogUtils(this);
        dialogUtils.setTitile("是否确定交卷？");
        dialogUtils.show();
        dialogUtils.setOncheck(new DialogUtils.oncheck() {
            @Override
            public void confirm() {
                dialogUtils.dismiss();
                // Remaining time is saved in whole minutes; e.g. 1,830,000 ms becomes 30 through
                // integer division.
                UserUtils.saveExamTime((int) (examTimeMs / (1000 * 60)));
                mBaseAnswerPresenter.getSubmitData();
                String questionsData = GetAllTheQuestions.getInstance().getQuestionsData();
                Log.e("errs", questionsData);
            }

            @Override
            public void cancel() {
                dialogUtils.dismiss();
                //每次关闭提交页面的时候都清空下数据
                GetAllTheQuestions.getInstance().clearData();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        endTimehandler.removeCallbacks(endTimerunnable);
        // Closing stops the countdown, cancels all OkGo requests and empties the collected
        // answers, so late callbacks and leftover answers do not reach the next session.
        OkGo.getInstance().cancelAll();
        //每次关闭提交页面的时候都清空下数据
        GetAllTheQuestions.getInstance().clearData();
    }

    public void setTimer() {
        //普通模式下的时候不显示计时器
        if ("NewDaysMonthsSprintPaper".equals(UserUtils.getAnswerModel())) {
            // Only the sprint paper mode counts down; e.g. an exam time of 90 gives 5,400,000 ms.
            examTimeMs = UserUtils.getExamTime() * 60 * 1000;
            // post runs the first tick straight away, so the first title shows one second less
            // than the full time.
            endTimehandler.post(endTimerunnable);
        }
    }

    private void examTimeEndDialog() {
        List<AnswerFragment> fragment = adapter.getFragment();
        if (VerificationUtil.noEmpty(fragment)) {
            for (int i = 0; i < fragment.size(); i++) {
                if (VerificationUtil.noEmpty(fragment.get(i))) {
                    if (fragment.get(i).getAnswerBean() != null) {
                        GetAllTheQuestions.getInstance().setData(fragment.get(i).getAnswerBean());
                    }
                }
            }
        }
        final DialogUtils dialogUtils = new DialogUtils(this, "完成", true);
        dialogUtils.setTitile("考试时间到，请立即交卷！");
        dialogUtils.show();
        dialogUtils.setOncheck(new DialogUtils.oncheck() {
            @Override
            public void confirm() {
                dialogUtils.dismiss();
                UserUtils.saveExamTime((int) (examTimeMs / (1000 * 60)));
                mBaseAnswerPresenter.getSubmitData();
                // The countdown stops only once the user confirms; this dialog's cancel does
                // nothing.
                endTimehandler.removeCallbacks(endTimerunnable);
                String questionsData = GetAllTheQuestions.getInstance().getQuestionsData();
                Log.e("errs", questionsData);
            }

            @Override
            public void cancel() {
            }
        });
    }

}
