/*
 * Shows a study dashboard with progress arcs, a predicted score, a per-point report column, and
 * counters for quick retrieval, wrong questions and favourites. Each tap opens the matching
 * screen. Data flows in a loop: a swipe posts HomeNeedRefreshBean on the EventBus, an incoming
 * HomePageRefreshBean makes SpecialbreakthroughDataOperate request everything, and the result
 * comes back through the SpecialbreakthroughCallback method resultData, which fills every view.
 * The fragment holds the EventBus subscription from initView until onDestroy.
 */
package com.galnovik.finance.special;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.collect.TestCollectActivity;
import com.galnovik.finance.customize.model.CustomizeStartAcConstant;
import com.galnovik.finance.customize.ui.ChapterListActivity;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.question.bean.HomeNeedRefreshBean;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.retrieval.FastretrievalActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.ColorArcProgressBar;
import com.galnovik.finance.view.reportcolumn.ReportColumnView;
import com.galnovik.mvparm.base.BaseFragment;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.VerificationUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialbreakthroughFragment extends BaseFragment implements SpecialbreakthroughCallback {

    private SwipeRefreshLayout mSrl_special_breakthrough;
    private ColorArcProgressBar mCpb_totle_schedule;
    private ColorArcProgressBar mCpb_endeavor_schedule;
    private ColorArcProgressBar mCpb_exactness_schedule;
    private TextView mTv_report_score;
    private ReportColumnView mReport_column;
    private TextView mTv_cumulative_progress;
    private TextView mTv_today_cumulative_progress;
    private TextView mTv_today_cumulative_continue;
    private RelativeLayout mRl_today_cumulative_continue;
    private RelativeLayout mRl_fast_retrieval;
    private TextView mTv_fast_retrieval_totle;
    private TextView mTv_today_fast_retrieval;

    private TextView mTv_new_problem;
    private TextView mTv_today_new_problem;
    private TextView mTv_look_problem;
    private RelativeLayout mRl_look_problem;
    private TextView mTv_new_collection;
    private TextView mTv_totle_collection;
    private TextView mTv_look_collection;
    private RelativeLayout mRl_look_collection;
    /**
     * Built in initData with this fragment as its callback; onMessageEvent uses it to start each
     * load.
     */
    private SpecialbreakthroughDataOperate specialbreakthroughDataOperate;

    @Override
    protected void initView() {

        // Registering here is paired with the unregister in onDestroy, so events are received for
        // the fragment's whole life, not only while it is visible.
        EventBus.getDefault().register(this);

        mSrl_special_breakthrough = (SwipeRefreshLayout) findView(R.id.srl_special_breakthrough);
        mCpb_totle_schedule = (ColorArcProgressBar) findView(R.id.cpb_totle_schedule);
        mCpb_endeavor_schedule = (ColorArcProgressBar) findView(R.id.cpb_endeavor_schedule);
        mCpb_exactness_schedule = (ColorArcProgressBar) findView(R.id.cpb_exactness_schedule);
        mTv_report_score = (TextView) findView(R.id.tv_report_score);
        mReport_column = (ReportColumnView) findView(R.id.report_column);
        mTv_cumulative_progress = (TextView) findView(R.id.tv_cumulative_progress);
        mTv_today_cumulative_progress = (TextView) findView(R.id.tv_today_cumulative_progress);
        mTv_today_cumulative_continue = (TextView) findView(R.id.tv_today_cumulative_continue);
        mRl_today_cumulative_continue = (RelativeLayout) findView(R.id.rl_today_cumulative_continue);
        mRl_fast_retrieval = (RelativeLayout) findView(R.id.rl_fast_retrieval);
        mTv_fast_retrieval_totle = (TextView) findView(R.id.tv_fast_retrieval_totle);
        mTv_today_fast_retrieval = (TextView) findView(R.id.tv_today_fast_retrieval);

        mTv_new_problem = (TextView) findView(R.id.tv_new_problem);
        mTv_today_new_problem = (TextView) findView(R.id.tv_today_new_problem);
        mTv_look_problem = (TextView) findView(R.id.tv_look_problem);
        mRl_look_problem = (RelativeLayout) findView(R.id.rl_look_problem);
        mTv_new_collection = (TextView) findView(R.id.tv_new_collection);
        mTv_totle_collection = (TextView) findView(R.id.tv_totle_collection);
        mTv_look_collection = (TextView) findView(R.id.tv_look_collection);
        mRl_look_collection = (RelativeLayout) findView(R.id.rl_look_collection);

    }

    @Override
    protected void initData() {

        // Passing this as the callback is how the loaded result reaches resultData.
        specialbreakthroughDataOperate = new SpecialbreakthroughDataOperate(this);

    }

    @Override
    protected void initListener() {
        // Text labels and their surrounding rows share one listener, so tapping either opens the
        // same screen.
        mSrl_special_breakthrough.setOnRefreshListener(onRefreshListener);
        mTv_today_cumulative_continue.setOnClickListener(onClickListener);
        mRl_today_cumulative_continue.setOnClickListener(onClickListener);
        mRl_fast_retrieval.setOnClickListener(onClickListener);
        mTv_look_problem.setOnClickListener(onClickListener);
        mRl_look_problem.setOnClickListener(onClickListener);
        mTv_look_collection.setOnClickListener(onClickListener);
        mRl_look_collection.setOnClickListener(onClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Other event types on the bus are ignored; only HomePageRefreshBean triggers a load here.
        if (event instanceof HomePageRefreshBean) {
            // With no current course id, no request or progress dialog is started, but the swipe
            // spinner below is still stopped.
            if (!TextUtils.isEmpty(UserUtils.getCurrentCourseId())) {
                ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "请稍候...");
                specialbreakthroughDataOperate.getAllData();//向后台请求数据
            }
            // The spinner is stopped as soon as the event is handled, not when data arrives;
            // loading feedback then comes from the progress dialog.
            if (mSrl_special_breakthrough.isRefreshing()) {
                mSrl_special_breakthrough.setRefreshing(false);
            }
        }
    }

    /**
     * 刷新
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A swipe does not load data itself; it only announces that a refresh is needed, and
            // loading starts when a HomePageRefreshBean comes back to onMessageEvent.
            EventBus.getDefault().post(new HomeNeedRefreshBean());
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // A fresh Bundle per click; branches that open screens without extras simply leave it
            // unused.
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                // Opens the chapter list in exam mode for the current course, the same screen the
                // wrong-question branch opens in START_CHAPTER_WORING_TYPE mode.
                case R.id.tv_today_cumulative_continue://顺序  开始
                case R.id.rl_today_cumulative_continue:
                    bundle.putInt(CustomizeStartAcConstant.START_CHAPTER_TYPE_KEY, CustomizeStartAcConstant.START_CHAPTER_EXAM_TYPE);
                    bundle.putString(CustomizeStartAcConstant.START_CHAPTER_TYPE_COUSERID_KEY, UserUtils.getCurrentCourseId());
                    jump(ChapterListActivity.class, bundle, getActivity());
                    break;
                case R.id.rl_fast_retrieval://快速搜索
                    jump(FastretrievalActivity.class, getActivity());
                    break;
                case R.id.tv_look_problem://查看
                case R.id.rl_look_problem:
                    // Same target and course id as the exam branch; only the type value differs,
                    // so ChapterListActivity decides what it lists from this key.
                    bundle.putInt(CustomizeStartAcConstant.START_CHAPTER_TYPE_KEY, CustomizeStartAcConstant.START_CHAPTER_WORING_TYPE);
                    bundle.putString(CustomizeStartAcConstant.START_CHAPTER_TYPE_COUSERID_KEY, UserUtils.getCurrentCourseId());
                    jump(ChapterListActivity.class, bundle, getActivity());
                    break;
                // Favourites open a separate screen and need no course id.
                case R.id.tv_look_collection:
                case R.id.rl_look_collection:
                    jump(TestCollectActivity.class, getActivity());
                    break;
            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void resultData(SpecialBreakthrougBean.ResultBean data) {
        // getResources() throws once the fragment is detached, and the callback can fire after the
        // user has left, so the update is dropped in that case.
        if (!isAdded()) return;//请求返回前已离开界面

        //总进度  努力程度 正确率

        SpecialBreakthrougBean.ResultBean.ChanpterDetailBean mChanpterDetail = data.getChanpterDetail();
        // The three arcs take their values straight from the chapter detail, with no scaling here.
        mCpb_totle_schedule.setCurrentValues(mChanpterDetail.getTotalProcess());//总进度
        mCpb_endeavor_schedule.setCurrentValues(mChanpterDetail.getDiligenceLevel());//努力程度
        mCpb_exactness_schedule.setCurrentValues(mChanpterDetail.getCorrectPercent());//正确率
        //report_score
        String reportText = mChanpterDetail.getWillScore() + " 分";
        SpannableString spanString = new SpannableString(reportText);
        // The split point is the first '.' in the text: for a score rendered as 85.5, reportText
        // is "85.5 分", StartLoc is 2, so "85" is drawn at 51dp and ".5 分" at 26dp.
        int StartLoc = reportText.indexOf(".");
        // The second constructor argument true makes the size density-independent.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(51, true);
        // Start inclusive, end exclusive: the span covers indices 0 up to StartLoc, leaving the
        // dot for the smaller span.
        spanString.setSpan(span, 0, StartLoc, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置字体大小
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(26, true);
        spanString.setSpan(spanSize, StartLoc, reportText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置字体大小
        mTv_report_score.setText(spanString);

        // The per-point percentages go to the report column as a whole, not item by item.
        mReport_column.setReportData(mChanpterDetail.getPointPercent());
        //设置 总累计做题进度
        String totleText = mChanpterDetail.getTotalCompleteCount() + " 题";
        // The same call pattern (colour C5, size 27, unit character) is used for each counter
        // below, so the number and its unit share one style across the cards.
        CharSequence matcherSearchText = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C5), 27, totleText, "题");
        mTv_cumulative_progress.setText(matcherSearchText);
        //设置 今日累计做题进度
        int allreadyDoneCount = mChanpterDetail.getAllreadyDoneCount();
        // The format string receives two ints, questions done today and the total count, in that
        // order.
        String todayProText = String.format(getResources().getString(R.string.intelligent_count), allreadyDoneCount, mChanpterDetail.getTotalCount());
        mTv_today_cumulative_progress.setText(todayProText);
        //今日累计做题 继续内容切换
        mTv_today_cumulative_continue.setText(allreadyDoneCount == 0? "开始":"继续");

        //快速检索
        SpecialBreakthrougBean.ResultBean.QuickSearchBean mQuickSearch = data.getQuickSearch();
        // Read once and reused for the total text below.
        int grandTotalWrodCount = mQuickSearch.getGrandTotalWrodCount();
        //快速检索 总数
        String fastTotleText = grandTotalWrodCount + " 个";
        CharSequence matcherFastTotleSearchText = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C5), 27, fastTotleText, "个");
        mTv_fast_retrieval_totle.setText(matcherFastTotleSearchText);
        //今日热词
        mTv_today_fast_retrieval.setText("今日热词：" + mQuickSearch.getTodayWords());

        //错题
        SpecialBreakthrougBean.ResultBean.WrongCollectionBean mWrongCollection = data.getWrongCollection();
        //新增错题
        String newWrongQuestText = mWrongCollection.getNewWrongQuestCount() + " 题";
        // Counter for newly added wrong questions, styled like the other totals.
        CharSequence matcherNewWrongQuestSearchText = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C5), 27, newWrongQuestText, "题");
        mTv_new_problem.setText(matcherNewWrongQuestSearchText);
        //今日错题
        String todayWrongQuestText = "今日错题：" + mWrongCollection.getTodayWrongQuestCount() + " 题";
        // Today's count stays plain text; only the headline counts get the styled treatment.
        mTv_today_new_problem.setText(todayWrongQuestText);

        //收藏
        SpecialBreakthrougBean.ResultBean.StoreCollectionBean mStoreCollection = data.getStoreCollection();
        //新收藏
        String newCollectText = mStoreCollection.getNewStoreCount() + " 题";
        // Favourites follow the same pattern as wrong questions: a styled new count and a plain
        // "today" line.
        CharSequence matcherNewCollectTextSearchText = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C5), 27, newCollectText, "题");
        mTv_new_collection.setText(matcherNewCollectTextSearchText);
        //今日收藏
        String todayStoreText = "今日收藏：" + mStoreCollection.getTodayStoreCount() + " 题";
        // The field name says total, but it receives today's favourite count.
        mTv_totle_collection.setText(todayStoreText);

    }

    @Override
    protected int getContentView() {
        // The layout that holds every view ID looked up in initView.
        return R.layout.fr_special_breakthrough;
    }

}
