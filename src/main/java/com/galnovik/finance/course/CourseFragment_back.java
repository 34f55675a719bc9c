/*
 * Android fragment for the course home tab: a header with course title, avatar and VIP badge, plus
 * a weekly-test panel with a chart, summary figures and a list of past reports. Each time it
 * becomes visible it asks CoursePresenter for the course list and personal info, and
 * MondayTestDataOperate for test statistics and the report list. The results come back through the
 * callback methods. The course-list result picks a default course when none is saved and posts
 * HomePageRefreshBean, whose EventBus handler here re-requests the test data, as pull-to-refresh
 * does. The statistics result sets currentpaperID, which decides whether the start button opens
 * the web answering page.
 */
package com.galnovik.finance.course;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.event.RefreshPersonalInfo;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.mondaytest.tabulation.MondatTestOperateCallback;
import com.galnovik.finance.mondaytest.tabulation.MondayTestDataOperate;
import com.galnovik.finance.mondaytest.tabulation.MondayTestReportListAdapter;
import com.galnovik.finance.qrcode.ui.QrCodeActivity;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CoursePopWindow;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.base.BaseMvpFragment;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsListBean;
import com.galnovik.mvparm.util.GlideUtils;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.view.hellocharts.view.MondayTestCharts;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月考
 */
public class CourseFragment_back extends BaseMvpFragment implements CoursePresenterCallback, MondatTestOperateCallback {
    private ImageView headPhoto;
    private CoursePresenter mCoursePresenter;
    private TextView title;
    /**
     * Latest course list result; stays null until the first resultCourseListData, and
     * showCourseDialog only shows a toast while it is null.
     */
    private CourseListBean courseListBean;
    /**
     * Created on the first title tap and reused for later taps, so its dismiss listener is
     * attached once.
     */
    private CoursePopWindow coursePopWindow;
    private ImageView iv_home_viphg;
    /**
     * Arrow icon next to the title; it is selected while the course popup is open and cleared by
     * the popup's dismiss listener.
     */
    private ImageView tv_title_rightiv;
    //每周测试条形图
    private MondayTestCharts mMtc_mondattest_chart;
    //科目
    private TextView mTv_monday_test_subject;
    //测试题数
    private TextView mTv_monday_test_testnumber;
    //总分
    private TextView mTv_monday_test_tp;
    //每周测试开始
    private TextView mBtn_monday_test_start;
    //每周测试列表适配器
    private MondayTestReportListAdapter mondayTestReportListAdapter;
    //月考接口操作
    private MondayTestDataOperate mondayTestDataOperate;
    //每周测试刷新控件
    private SwipeRefreshLayout srl_monday_test;

    /**
     * The chart view that initView binds and resultReportstatisticsData fills.
     */
    private MondayTestCharts mtc_mondattest_chart;
    //每周测试统计信息
    private ReportstatisticsBean.ResultBean reportstatisticsData;
    //每周测试列表数据未完成的Id
    private int currentpaperID = -1;

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments in the code shown.
     */
    public static CourseFragment_back newInstance() {
        Bundle args = new Bundle();
        CourseFragment_back fragment = new CourseFragment_back();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.course_fragment;
    }

    @Override
    protected void initView() {
        // Both data sources receive this fragment as their callback, so their results arrive in
        // the result* methods below.
        mCoursePresenter = new CoursePresenter(this);
        mondayTestDataOperate = new MondayTestDataOperate(this);

        headPhoto = (ImageView) findView(R.id.iv_head_photo);
        iv_home_viphg = (ImageView) findView(R.id.iv_home_viphg);
        title = (TextView) findView(R.id.tv_title);
        tv_title_rightiv = (ImageView) findView(R.id.tv_title_rightiv);
        // Shows the saved course name only when a course id is saved; otherwise the title keeps
        // its layout text until resultCourseListData picks the first course.
        if (!TextUtils.isEmpty(UserUtils.getCurrentCourseId())) {
            title.setText(UserUtils.getCurrentCourseName());
        }

        //每周测试
        srl_monday_test = (SwipeRefreshLayout) findView(R.id.srl_monday_test);
        mtc_mondattest_chart = findView(R.id.mtc_mondattest_chart);

        mTv_monday_test_subject = findView(R.id.tv_monday_test_subject);
        mTv_monday_test_testnumber = findView(R.id.tv_monday_test_testnumber);
        mTv_monday_test_tp = findView(R.id.tv_monday_test_tp);
        mBtn_monday_test_start = findView(R.id.btn_monday_test_start);

        RecyclerView rcv_monday_test_list = findView(R.id.rcv_monday_test_list);
        rcv_monday_test_list.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        mondayTestReportListAdapter = new MondayTestReportListAdapter();
        // bindToRecyclerView attaches the adapter to the list, so resultReportstatisticsListData
        // only has to hand it new data.
        mondayTestReportListAdapter.bindToRecyclerView(rcv_monday_test_list);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Title, avatar and scan icon go to this fragment's onClick, while the start button, list
        // item buttons and swipe refresh use the separate listener fields at the end of the class.
        title.setOnClickListener(this);
        headPhoto.setOnClickListener(this);
        findView(R.id.iv_scan_code).setOnClickListener(this);
        mBtn_monday_test_start.setOnClickListener(onClickListener);
        mondayTestReportListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        srl_monday_test.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus throws if the same subscriber registers twice,
        // so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps events arriving while the fragment is stopped but
        // not destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    ///业务逻辑**************************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // RefreshPersonalInfo reloads the avatar; HomePageRefreshBean, posted after a course list
        // arrives, reloads the weekly-test statistics and list.
        if (event instanceof RefreshPersonalInfo)
            setPersonalInfo();
        else if (event instanceof HomePageRefreshBean) {
            mondayTestDataOperate.getReportstatisticsData();
            mondayTestDataOperate.getReportstatisticsListData();
        }
    }

    /**
     * Fragment展示的时候调用
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Shows a progress dialog, then fires four requests; the test data is also requested a
        // second time once the course list result posts HomePageRefreshBean.
        ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "请稍候...");
        mCoursePresenter.getCourseList();
        mCoursePresenter.getPersonalInfo();
        mondayTestDataOperate.getReportstatisticsData();
        mondayTestDataOperate.getReportstatisticsListData();
        // Re-reads the saved course name on each show, so the title reflects any course stored
        // since the last show.
        if (!TextUtils.isEmpty(UserUtils.getCurrentCourseName())) title.setText(UserUtils.getCurrentCourseName());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title:
                showCourseDialog();
                break;
            case R.id.iv_head_photo:
                // getActivity() can be null when the fragment is detached, hence the null check
                // before switching tabs.
                HomeActivity home = (HomeActivity) getActivity();
                if (home != null)
                    home.showFragment(3, home.getPos());
                break;
            case R.id.iv_scan_code:
                jump(QrCodeActivity.class, getActivity());
                break;
        }
    }

    @Override
    public void resultCourseListData(CourseListBean bean) {
        this.courseListBean = bean;
        // Only when no course is saved and the result is non-empty does the loop run; the counter
        // makes just the first element count, e.g. with three courses it reaches 1, 2, 3 and only
        // the course at count 1 is saved and shown.
        if (TextUtils.isEmpty(UserUtils.getCurrentCourseId()) && VerificationUtil.getSize(bean.getResult()) > 0) {
            int is_display = 0;
            for (CourseListBean.ResultBean resultBean : bean.getResult()) {
                is_display++;
                if (is_display == 1) {
                    UserUtils.saveCurrentCourseInfo(resultBean.getCourse_id(), resultBean.getCourse_name());
                    title.setText(resultBean.getCourse_name());
                }
            }

        }
        // Posted for every result, even when a course was already saved, so the weekly-test data
        // reloads after each course list response.
        EventBus.getDefault().post(new HomePageRefreshBean());
    }


    @Override
    public void resultPersonalInfo(PersonalInfoBean info) {
        if (info != null) {
            PersonalInfoBean.ResultBean bean = info.getResult();
            // The VIP badge is shown when is_vip is true and removed from layout otherwise.
            iv_home_viphg.setVisibility(bean.getIs_vip() ? View.VISIBLE : View.GONE);
            UserUtils.savePersonalInfo(bean.getPhoto(), bean.getNickname(), bean.getSex(), bean.getBirthday(), bean.getEmail(), bean.getTelphone(), bean.getDistrict(), bean.getExam_time());
            // This fragment is itself subscribed, so onMessageEvent receives this event and calls
            // setPersonalInfo again besides the direct call below.
            EventBus.getDefault().post(new RefreshPersonalInfo());
            setPersonalInfo();
        }
    }

    private void setPersonalInfo() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_head_modif)
                .error(R.mipmap.icon_head_modif);
        // Loads the avatar from the "headPhoto" value stored by UserUtils; the same icon serves as
        // placeholder and error image.
        GlideUtils.loadAsBitmap(getActivity(), UserUtils.getPersonInfo("headPhoto"), headPhoto, options);
    }

    private void showCourseDialog() {
        if (courseListBean != null) {
            if (coursePopWindow == null) {
                coursePopWindow = new CoursePopWindow(getActivity());
                coursePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_title_rightiv.setSelected(false);
                    }
                });
            }
            // The popup is anchored to the title divider and the arrow is selected before
            // setShowData passes the title view and course list.
            coursePopWindow.show(findView(R.id.home_title_line));
            tv_title_rightiv.setSelected(true);
            coursePopWindow.setShowData(title, courseListBean);
        } else {
            ShowToast.showToast("暂无课程信息");
        }
    }

    /*********************月考数据接口返回*********************/
    @Override
    public void resultReportstatisticsData(ReportstatisticsBean.ResultBean bean) {
        // The refresh spinner is stopped before the null check, so a swipe ends even when the
        // statistics result is null.
        if (srl_monday_test.isRefreshing())
            srl_monday_test.setRefreshing(false);
        if (bean == null)
            return;
        reportstatisticsData = bean;
        // The second argument to setData is passed as true.
        mtc_mondattest_chart.setData(bean, true);

        mTv_monday_test_subject.setText(bean.getCourseName());
        mTv_monday_test_testnumber.setText(String.valueOf(bean.getQuestCount()));
        mTv_monday_test_tp.setText(String.valueOf(bean.getTotalScore()));

        // is_done of 0 marks an unfinished paper: its id is kept and the button gets the start
        // style; any other value resets the id to -1 and applies the completed style, which turns
        // the start button into a no-op.
        if (bean.getIs_done() == 0) {
            currentpaperID = bean.getPaperID();
            mBtn_monday_test_start.setBackground(getResources().getDrawable(R.drawable.shape_monday_test_startbg));
            mBtn_monday_test_start.setTextColor(getResources().getColor(R.color.C22));
        } else {
            currentpaperID = -1;
            mBtn_monday_test_start.setBackground(getResources().getDrawable(R.drawable.shape_monday_test_complebg));
            mBtn_monday_test_start.setTextColor(getResources().getColor(R.color.C3));
        }
    }

    @Override
    public void resultReportstatisticsListData(List<ReportstatisticsListBean.ResultBean> data) {
        // setNewData replaces the whole list with the latest result.
        mondayTestReportListAdapter.setNewData(data);
    }

    /********************每周测试view 相关数据处理**************************************/
    //刷新监听
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh requests both data sets, but only the statistics callback stops the
            // spinner.
            mondayTestDataOperate.getReportstatisticsData();
            mondayTestDataOperate.getReportstatisticsListData();
        }
    };

    //开始测试
    View.OnClickListener onClickListener = v -> {
        // -1 means the latest statistics reported no unfinished paper, so the tap does nothing.
        if (currentpaperID != -1) {
            // The paper id, problem mode 1 and answer model are stored in UserUtils before the web
            // page is opened with a null argument.
            UserUtils.savePaperId(currentpaperID);
            UserUtils.setProblemMode(1);
            UserUtils.setAnswerModel("TabIntelligentLearnDaysMonths");
            ClientFinance.jumpWebAc(getActivity(), null);
        }
    };

    //按钮点击监听
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        // position indexes the adapter's current data, so the bean matches the row whose child
        // view was tapped.
        ReportstatisticsListBean.ResultBean bean = (ReportstatisticsListBean.ResultBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_report_listitem_lookback://回看
                // Review uses problem mode 2 and the review answer model, for the paper of the
                // tapped row.
                UserUtils.savePaperId(bean.getPaperID());
                UserUtils.setProblemMode(2);
                UserUtils.setAnswerModel("NewReViewDaysMonthsWeekTest");
                ClientFinance.jumpWebAc(getActivity(), null);
                break;
            case R.id.tv_report_listitem_report://报告
                // A finished paper opens ReportfInfoActivity with its id under "PaperID"; an
                // unfinished one stores the same three UserUtils values as the start button and
                // opens the web page instead.
                if (bean.getIs_done()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PaperID", bean.getPaperID());
                    jump(ReportfInfoActivity.class, bundle, false);
                } else {//报告未完成，则进入开始测试
                    UserUtils.savePaperId(bean.getPaperID());
                    UserUtils.setProblemMode(1);
                    UserUtils.setAnswerModel("TabIntelligentLearnDaysMonths");
                    ClientFinance.jumpWebAc(getActivity(), null);
                }
                break;
        }
    };
}
