/*
 * Shows a daily practice dashboard with today's task progress, a month calendar with a progress
 * arc for the selected day, a sprint test-paper card and a weak-point card, and sends the user
 * from each card into a practice screen. DailyFrDataOperate fetches the data for a year and month
 * and hands it back through resultDailyContactData, which fills the views and caches today's done
 * and total counts and todayType. Those cached values, together with the day picked in the
 * calendar, decide the button labels and the answer mode, problem mode, date and question count
 * saved through UserUtils before each jump. Reloads start from a HomePageRefreshBean event, when a
 * course id is set, or from a month change in the calendar.
 */
package com.galnovik.finance.dailycontact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.question.bean.HomeNeedRefreshBean;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.spurt.SpurtTestActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.ColorArcProgressBar;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.base.BaseFragment;
import com.galnovik.mvparm.http.httpbean.DailyContactBean;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.view.calendar.HomePageCalender;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DailyFrDataOperateCallback so that DailyFrDataOperate can deliver fetched results
 * straight back to this fragment.
 */
public class DailyContactFragment extends BaseFragment implements DailyFrDataOperateCallback {

    private SwipeRefreshLayout srl_dailycontact;
    private TextView mTv_distance_success_day;
    private ColorArcProgressBar mCpb_selectday_schedule;
    private TextView mTv_selectday_lookback;
    private HomePageCalender mHpc_hommepagecalender;
    private TextView mTv_yesterday_progress;
    private TextView mTv_today_progress;
    private TextView mTv_today_continue;
    private RelativeLayout mRl_today_continue;
    private TextView mTv_scored_last_testpaper;
    private TextView mTv_scored_this_testpaper;
    private TextView mTv_test_paper_continue;
    private RelativeLayout mRl_test_paper_continue;
    private TextView mTv_yesterday_master;
    private TextView mTv_today_master;
    private TextView mTv_today_master_continue;
    private RelativeLayout mRl_today_master_continue;
    /**
     * Cached from the latest result so the today-card click handler can compute a question count
     * without another fetch.
     */
    private int todayDone;
    private int todayTotal;
    /**
     * Stays -1 until the first result arrives; after that it is 0 when nothing is done today, 1
     * when partly done, and 2 when done reaches or passes the total.
     */
    private int todayType=-1;
    private DailyFrDataOperate dailyFrDataOperate;

    @Override
    protected int getContentView() {
        return R.layout.fr_daily_contact;
    }

    @Override
    protected void initView() {
        // Registration here is matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        srl_dailycontact = (SwipeRefreshLayout) findView(R.id.srl_dailycontact);
        mTv_distance_success_day = (TextView) findView(R.id.tv_distance_success_day);
        mCpb_selectday_schedule = (ColorArcProgressBar) findView(R.id.cpb_selectday_schedule);
        mTv_selectday_lookback = (TextView) findView(R.id.tv_selectday_lookback);
        mHpc_hommepagecalender = (HomePageCalender) findView(R.id.hpc_hommepagecalender);
        mTv_yesterday_progress = (TextView) findView(R.id.tv_yesterday_progress);
        mTv_today_progress = (TextView) findView(R.id.tv_today_progress);
        mTv_today_continue = (TextView) findView(R.id.tv_today_continue);
        mRl_today_continue = (RelativeLayout) findView(R.id.rl_today_continue);
        mTv_scored_last_testpaper = (TextView) findView(R.id.tv_scored_last_testpaper);
        mTv_scored_this_testpaper = (TextView) findView(R.id.tv_scored_this_testpaper);
        mTv_test_paper_continue = (TextView) findView(R.id.tv_test_paper_continue);
        mRl_test_paper_continue = (RelativeLayout) findView(R.id.rl_test_paper_continue);
        mTv_yesterday_master = (TextView) findView(R.id.tv_yesterday_master);
        mTv_today_master = (TextView) findView(R.id.tv_today_master);
        mTv_today_master_continue = (TextView) findView(R.id.tv_today_master_continue);
        mRl_today_master_continue = (RelativeLayout) findView(R.id.rl_today_master_continue);
    }

    @Override
    protected void initData() {
        // This fragment is passed in as the callback, and it must exist before any refresh event
        // or month change calls getDailyContactData.
        dailyFrDataOperate = new DailyFrDataOperate(this);
    }

    @Override
    protected void initListener() {
        // One shared click listener dispatches by view id, so each button text and the row around
        // it trigger the same action.
        srl_dailycontact.setOnRefreshListener(onRefreshListener);
        mTv_selectday_lookback.setOnClickListener(onClickListener);
        mTv_today_continue.setOnClickListener(onClickListener);
        mRl_today_continue.setOnClickListener(onClickListener);
        mTv_test_paper_continue.setOnClickListener(onClickListener);
        mRl_test_paper_continue.setOnClickListener(onClickListener);
        mTv_today_master_continue.setOnClickListener(onClickListener);
        mRl_today_master_continue.setOnClickListener(onClickListener);

        // Day selections update the selected-day card, and month flips trigger a refetch for the
        // new month.
        mHpc_hommepagecalender.setOnCalenderChangerListener(onCalenderChangerListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Other Event subclasses are ignored.
        if (event instanceof HomePageRefreshBean) {
            // Without a current course id, no dialog is shown and no fetch starts.
            if (!TextUtils.isEmpty(UserUtils.getCurrentCourseId())) {
                ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "请稍候...");
                dailyFrDataOperate.getDailyContactData(mHpc_hommepagecalender.getCurrentSelectYear(), mHpc_hommepagecalender.getCurrentSelectMonth());
            }
            // The pull-to-refresh spinner is stopped whether or not a fetch started; fetched data
            // arrives later through resultDailyContactData.
            if (srl_dailycontact.isRefreshing())
                srl_dailycontact.setRefreshing(false);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void resultDailyContactData(DailyContactBean.ResultBean  bean) {
        // Guards against a response that lands after the fragment was detached; the resource
        // lookups below need an attached fragment.
        if (!isAdded()) return;//请求返回前已离开界面
        DailyContactBean.ResultBean.TodayTaskBean  todayTask= bean.getTodayTask();
        String format = getResources().getString(R.string.calendar_day_task);
        // Fills the day-task format with yesterday's done and total counts.
        String formatString = String.format(format, todayTask.getYesterdayDone(), todayTask.getYesterdayTotal());
        CharSequence charSequence = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C5), 27, formatString, "题");
        mTv_yesterday_progress.setText(charSequence);


        todayDone = todayTask.getTodayDone();
        todayTotal = todayTask.getTodayTotal();
        String formatTodayTask = String.format(getResources().getString(R.string.intelligent_count), todayDone, todayTotal);
        mTv_today_progress.setText(formatTodayTask);

        // Example: done 0 of 10 gives 0, done 3 of 10 gives 1, and done 10 of 10 or 12 of 10 gives
        // 2; done 0 of 0 also gives 0.
        todayType=todayDone==0?0:todayDone<todayTotal?1:2;

        // Uses the same todayType-to-label mapping as the selected-day button when today is
        // selected.
        mTv_today_continue.setText(todayType==0?"开始":todayType==1?"继续":"回看");

        String distanceFormat = getResources().getString(R.string.distance_success_day);
        String distanceString = String.format(distanceFormat, todayTask.getDistanceDay());
        CharSequence distanceText = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C20), 54, distanceString, String.valueOf(todayTask.getDistanceDay()));
        mTv_distance_success_day.setText(distanceText);

        // The calendar receives the day list, and the beans it reports back through onSelectedDay
        // come from this list.
        mHpc_hommepagecalender.setCalenderData(todayTask.getTodayTaskCalendar());


        DailyContactBean.ResultBean.SprintPaperBean  sprintPaper= bean.getSprintPaper();
        // Builds a text such as 3/10 followed by the paper unit, then passes it to
        // matcherSearchText together with that unit.
        CharSequence paperCountText = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C5), 27, sprintPaper.getPaperDone() + "/" + sprintPaper.getPaperTotal() + " 套", "套");
        mTv_scored_last_testpaper.setText(paperCountText);
        // Shows the current paper number followed by its score.
        mTv_scored_this_testpaper.setText("第" + sprintPaper.getPaperCount() + "套： " + sprintPaper.getPaperDoneScore() + "分");


        DailyContactBean.ResultBean.WeakReinforcementBean weakReinforcement = bean.getWeakReinforcement();
        // Yesterday's mastered-question count with the question unit appended.
        CharSequence yesterdayKnowText = VerificationUtil.matcherSearchText(getResources().getColor(R.color.C5), 27, weakReinforcement.getYesterdayKnow() + " 题", "题");
        mTv_yesterday_master.setText(yesterdayKnowText);
        mTv_today_master.setText("今日掌握：" + weakReinforcement.getTodayKnow()+"题");
    }

    //选中日历的对象
    private DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean currentSelectCalendarBean;

    /**
     * A null bean resets the arc to zero and shows the not-selected label, leaving the background
     * as it was. Today's entry takes its label from todayType. A past day with getTodayTask_IsDone
     * equal to 1 gets the review label; any other past day gets the make-up label. Both past-day
     * branches set the same background.
     */
    private void handlCurrentSelectCalendarBean(DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean calendarBean) {
        currentSelectCalendarBean = calendarBean;
        if (calendarBean == null) {
            mCpb_selectday_schedule.setCurrentValues(0);
            mTv_selectday_lookback.setText("未选择");
        } else {
            // The arc shows the progress value the server gave for that day.
            mCpb_selectday_schedule.setCurrentValues(calendarBean.getTodayProcess());
            if (currentSelectCalendarBean.isCurrentToDay()) {
                // Before the first result todayType is -1, which falls through to the third label
                // and the look-back background.
                mTv_selectday_lookback.setText(todayType == 0 ? "开始" : todayType == 1 ? "继续" : "回看");
                mTv_selectday_lookback.setBackgroundResource(
                        todayType == 2 ?
                                R.drawable.shape_look_back_bg :
                                R.drawable.shape_continue_bg
                );
            } else {
                if (calendarBean.getTodayTask_IsDone() == 1) {
                    mTv_selectday_lookback.setText("回看");
                    mTv_selectday_lookback.setBackgroundResource(R.drawable.shape_look_back_bg);
                } else {
                    mTv_selectday_lookback.setText("补卡");
                    mTv_selectday_lookback.setBackgroundResource(R.drawable.shape_look_back_bg);
                }
            }
        }
    }

    /**
     * Pulling only posts HomeNeedRefreshBean; this listener fetches nothing itself, and reloading
     * here happens when a HomePageRefreshBean reaches onMessageEvent.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            EventBus.getDefault().post(new HomeNeedRefreshBean());
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_selectday_lookback:
                    // Nothing happens while no day is selected, for example right after a month
                    // change clears the selection.
                    if (currentSelectCalendarBean != null) {
                        // Year and month come from the calendar's current page, and the day number
                        // comes from the selected bean.
                        UserUtils.saveDate(mHpc_hommepagecalender.getCurrentSelectYear(), mHpc_hommepagecalender.getCurrentSelectMonth(), currentSelectCalendarBean.getDayNumber());
                        if (currentSelectCalendarBean.isCurrentToDay()) {
                            UserUtils.saveIsToday(true);
                            // Not-started and partly-done days answer in mode 0; a finished day
                            // opens review in mode 2.
                            if (todayType == 0||todayType==1) {
                                UserUtils.setAnswerModel("TabIntelligentLearnAITest");
                                UserUtils.setProblemMode(0);
                            } else {
                                UserUtils.setAnswerModel("ReViewTabIntelligentLearnAITest");
                                UserUtils.setProblemMode(2);
                            }

                            // Counts come from the calendar bean, not from the cached todayDone
                            // and todayTotal. Example: total 20 and done 5 with todayType 1 saves
                            // 15 remaining questions.
                            UserUtils.saveQuestionNumber(todayType==0?currentSelectCalendarBean.getTodayTask_TotalNumber():todayType==1? currentSelectCalendarBean.getTodayTask_TotalNumber() - currentSelectCalendarBean.getTodayTask_DoneNumber() :currentSelectCalendarBean.getTodayTask_DoneNumber());
                        } else {

                            // Saving the done count limits the review to the questions already
                            // answered.
                            if (currentSelectCalendarBean.getTodayTask_IsDone() == 1) {//做过题,只能回看
                                UserUtils.saveIsToday(false);
                                UserUtils.setAnswerModel("ReViewTabIntelligentLearnAITest");
                                UserUtils.setProblemMode(2);
                                UserUtils.saveQuestionNumber(currentSelectCalendarBean.getTodayTask_DoneNumber());
                            } else { //没做过题,可以补卡
                                UserUtils.saveIsToday(false);
                                UserUtils.setAnswerModel("TabIntelligentLearnAITest");
                                UserUtils.setProblemMode(0);
                                // A make-up day starts with its full total number of questions.
                                UserUtils.saveQuestionNumber(currentSelectCalendarBean.getTodayTask_TotalNumber());
                            }
                        }

                        // The same extras key and page are used by the today card below.
                        Bundle extras = new Bundle();
                        extras.putString("WEB_AC_KEY", "https://quiz.example/ctks/#/work");
                        ClientFinance.jumpWebAc(getActivity(), extras);
                    }
                    break;
                case R.id.rl_test_paper_continue:
                case R.id.tv_test_paper_continue:
                    // The text and its row both open SpurtTestActivity through the base fragment's
                    // jump helper.
                    jump(SpurtTestActivity.class, getActivity());
                    break;
                case R.id.rl_today_continue:
                case R.id.tv_today_continue:
                    // Calendar.MONTH is zero-based, so 1 is added; January is saved as 1. The date
                    // is read in three separate getInstance calls.
                    UserUtils.saveDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    UserUtils.saveIsToday(true);
                    if (todayType == 0||todayType==1) {
                        UserUtils.setAnswerModel("TabIntelligentLearnAITest");
                        UserUtils.setProblemMode(0);
                    } else {
                        UserUtils.setAnswerModel("ReViewTabIntelligentLearnAITest");
                        UserUtils.setProblemMode(2);
                    }
                    // Uses the cached counts from the last result. Example: total 10 and done 4
                    // with todayType 1 saves 6; todayType 2 with done 10 saves 10.
                    UserUtils.saveQuestionNumber(todayType==0?todayTotal:todayType==1?todayTotal-todayDone:todayDone);
                    Bundle extras = new Bundle();
                    extras.putString("WEB_AC_KEY", "https://quiz.example/ctks/#/work");
                    ClientFinance.jumpWebAc(getActivity(), extras);
                    break;
                case R.id.rl_today_master_continue:
                case R.id.tv_today_master_continue:
                    // This jump passes null extras and saves no date or question count, unlike the
                    // other web jumps.
                    UserUtils.setAnswerModel("NewDaysMonthsWeakReinforcementExercise");
                    UserUtils.setProblemMode(0);
                    ClientFinance.jumpWebAc(getActivity(), null);
                    break;

            }

        }
    };

    HomePageCalender.OnCalenderChangerListener onCalenderChangerListener = new HomePageCalender.OnCalenderChangerListener() {
        @Override
        public void onSelectedDay(DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean todayTaskCalendarBean) {
            // Null is accepted, because handlCurrentSelectCalendarBean treats it as "no day
            // selected".
            handlCurrentSelectCalendarBean(todayTaskCalendarBean);
        }

        @Override
        public void onMonthChange(int year, int month) {
            ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "请稍候...");
            // Clearing the selection first resets the arc and keeps the selected-day button from
            // acting on a day from the previous month while the new data loads.
            handlCurrentSelectCalendarBean(null);
            dailyFrDataOperate.getDailyContactData(year, month);
        }
    };
}
