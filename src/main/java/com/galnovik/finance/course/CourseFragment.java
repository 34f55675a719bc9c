/*
 * Shows the current course title, the user's head photo and VIP badge, and a chart and list of
 * sprint test reports. Each time the fragment becomes visible it asks SpurtTestDataOperate for the
 * course list, the personal info and the report statistics, and the answers come back through the
 * result methods of SpurtTestOperateCallback. A course list response saves a default course if
 * none is stored yet, then posts HomePageRefreshBean, and onMessageEvent answers that event by
 * requesting the report list again. EventBus registration lasts from onStart until onDestroy, so
 * events posted while the fragment is stopped still reach it.
 */
package com.galnovik.finance.course;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.common.Constant;
import com.galnovik.finance.createtest.CreateTestActivity;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.event.RefreshPersonalInfo;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.qrcode.ui.QrCodeActivity;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.spurt.SpurtTestDataOperate;
import com.galnovik.finance.spurt.SpurtTestOperateCallback;
import com.galnovik.finance.spurt.SpurtTestReportListAdapter;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CoursePopWindow;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.base.BaseMvpFragment;
import com.galnovik.mvparm.http.httpbean.SpurtTestDataBean;
import com.galnovik.mvparm.util.GlideUtils;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.view.hellocharts.view.SpurtTestCharts;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragment extends BaseMvpFragment implements SpurtTestOperateCallback {

    /**
     * Arguments are set to an empty Bundle, so nothing is read from them later.
     */
    public static CourseFragment newInstance() {
        Bundle args = new Bundle();
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    private ImageView iv_home_viphg;
    private ImageView headPhoto;
    private TextView title;
    private ImageView tv_title_rightiv;
    private SpurtTestCharts mtc_spurt_chart;
    private RelativeLayout rl_spurt_empty;
    private TextView tv_empty_text;

    private CoursePopWindow coursePopWindow;
    private SwipeRefreshLayout srl_spurt_test;
    private SpurtTestReportListAdapter spurtTestReportListAdapter;

    private SpurtTestDataOperate spurtTestDataOperate;
    private CourseListBean courseListBean;

    @Override
    protected int getContentView() {
        return R.layout.course_fragment;
    }


    @Override
    protected void initView() {
        // Created first and given this fragment as callback, so every request made through it
        // reports back to the result methods below.
        spurtTestDataOperate = new SpurtTestDataOperate(this);
        headPhoto = (ImageView) findView(R.id.iv_head_photo);
        iv_home_viphg = (ImageView) findView(R.id.iv_home_viphg);
        title = (TextView) findView(R.id.tv_title);
        tv_title_rightiv = (ImageView) findView(R.id.tv_title_rightiv);
        // With no stored course id the title keeps its layout text until resultCourseListData
        // saves a course.
        if (!TextUtils.isEmpty(UserUtils.getCurrentCourseId())) {
            title.setText(UserUtils.getCurrentCourseName());
        }
        srl_spurt_test = (SwipeRefreshLayout) findView(R.id.srl_spurt_test);
        mtc_spurt_chart = (SpurtTestCharts) findView(R.id.mtc_spurt_chart);
        rl_spurt_empty = (RelativeLayout) findView(R.id.rl_spurt_empty);
        tv_empty_text = (TextView) findView(R.id.tv_empty_text);
        RecyclerView rcv_spurt_test_list = (RecyclerView) findView(R.id.rcv_spurt_test_list);
        rcv_spurt_test_list.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        spurtTestReportListAdapter = new SpurtTestReportListAdapter();
        spurtTestReportListAdapter.bindToRecyclerView(rcv_spurt_test_list);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Each of these views passes this fragment as listener, so its clicks end up in the switch
        // in onClick.
        title.setOnClickListener(this);
        headPhoto.setOnClickListener(this);
        findView(R.id.iv_scan_code).setOnClickListener(this);
        spurtTestReportListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        srl_spurt_test.setOnRefreshListener(onRefreshListener);
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in the fragment's life, and EventBus throws if the same
        // subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onStop keeps events arriving while the fragment is
        // hidden but still alive.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // RefreshPersonalInfo only reloads the head photo from storage, while HomePageRefreshBean
        // requests the report list again.
        if (event instanceof RefreshPersonalInfo){
            setPersonalInfo();
        }else if (event instanceof HomePageRefreshBean){
            spurtTestDataOperate.getReportstatisticsListData();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "请稍候...");
        // All three requests are sent on every visible event, not only the first.
        spurtTestDataOperate.getCourseList();
        spurtTestDataOperate.getPersonalInfo();
        spurtTestDataOperate.getReportstatisticsListData();
        // Reads the stored course name again so the title matches the stored course after
        // returning to this screen.
        if (!TextUtils.isEmpty(UserUtils.getCurrentCourseName())) {
            title.setText(UserUtils.getCurrentCourseName());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title:
                showCourseDialog();
                break;
            case R.id.iv_scan_code:
                jump(QrCodeActivity.class,getActivity());
                break;
            case R.id.iv_head_photo:
                //切换到“我的”界面
                HomeActivity ac = (HomeActivity) getActivity();
                if (ac != null) {
                    ac.showFragment(3, ac.getPos());
                }

                break;
        }
    }

    @Override
    public void resultCourseListData(CourseListBean courseListBean) {
        this.courseListBean = courseListBean;
        // A default course is saved only when none is stored and the response holds at least one
        // course. For example, with no stored id and results [A, B], A's id and name are saved and
        // A's name is shown.
        if (TextUtils.isEmpty(UserUtils.getCurrentCourseId())&&VerificationUtil.getSize(courseListBean.getResult())>0) {
            CourseListBean.ResultBean resultBean = courseListBean.getResult().get(0);
            UserUtils.saveCurrentCourseInfo(resultBean.getCourse_id(),resultBean.getCourse_name());
            title.setText(resultBean.getCourse_name());
        }
        // Posted on every response, even when a course was already stored, so the report list is
        // fetched again after each course list load.
        EventBus.getDefault().post(new HomePageRefreshBean());
    }

    @Override
    public void resultPersonalInfo(PersonalInfoBean personalInfoBean) {
        // A null response leaves the badge, the stored info and the photo unchanged.
        if (personalInfoBean!=null) {
            PersonalInfoBean.ResultBean resultBean = personalInfoBean.getResult();
            iv_home_viphg.setVisibility(resultBean.getIs_vip() ? View.VISIBLE : View.GONE);
            UserUtils.savePersonalInfo(resultBean.getPhoto(), resultBean.getNickname(), resultBean.getSex(), resultBean.getBirthday(),
                    resultBean.getEmail(), resultBean.getTelphone(), resultBean.getDistrict(),resultBean.getExam_time());
            // Besides telling other subscribers, this event also comes back to onMessageEvent
            // here, which loads the photo a second time.
            EventBus.getDefault().post(new RefreshPersonalInfo());
            setPersonalInfo();
        }
    }


    /**
     * Loads the stored head photo path into headPhoto, cropped to the centre, with the same icon
     * used as both placeholder and error image.
     */
    private void setPersonalInfo() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_head_modif)
                .error(R.mipmap.icon_head_modif);

        GlideUtils.loadAsBitmap(getActivity(), UserUtils.getPersonInfo(Constant.HEAD_PHOTO)
                , headPhoto, options);
    }

    private void showCourseDialog() {
        // The course picker opens only after a course list has arrived; before that, a toast is
        // shown instead.
        if (courseListBean != null) {
            // The pop window is built once and reused; its dismiss listener clears the arrow's
            // selected state, so the arrow shows whether the picker is open.
            if (coursePopWindow == null) {
                coursePopWindow = new CoursePopWindow(getActivity());
                coursePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_title_rightiv.setSelected(false);
                    }
                });

            }
            coursePopWindow.show(findView(R.id.home_title_line));
            tv_title_rightiv.setSelected(true);
            // The title view is passed in together with the course list.
            coursePopWindow.setShowData(title, courseListBean);
        } else {
            ShowToast.showToast("暂无课程信息");
        }
    }

    @Override
    public void resultReportstatisticsListData(List<SpurtTestDataBean.ResultBean> resultList) {
        // A null list is shown like an empty result: the list is cleared and the empty view
        // appears, but the chart keeps whatever data it last had.
        if (resultList==null){
            spurtTestReportListAdapter.setNewData(null);
            rl_spurt_empty.setVisibility(View.VISIBLE);
            // Stops the pull-to-refresh spinner on every outcome, so a swipe never leaves it
            // spinning.
            if (srl_spurt_test.isRefreshing()){
                srl_spurt_test.setRefreshing(false);
            }
        }else {
            rl_spurt_empty.setVisibility(View.GONE);
            spurtTestReportListAdapter.setNewData(resultList);
            // The chart gets the same list as the adapter only on this non-null path.
            mtc_spurt_chart.setData(resultList);
            if (srl_spurt_test.isRefreshing()){
                srl_spurt_test.setRefreshing(false);
            }
        }
    }

    @Override
    public void resultReportstatisticsListEmpty(String msg) {
        // Same clearing as the null case in resultReportstatisticsListData, plus the given message
        // in the empty view.
        spurtTestReportListAdapter.setNewData(null);
        rl_spurt_empty.setVisibility(View.VISIBLE);
        tv_empty_text.setText(msg);
        if (srl_spurt_test.isRefreshing()){
            srl_spurt_test.setRefreshing(false);
        }
    }

    /**
     * Pull-to-refresh reloads only the report statistics, not the course list or the personal
     * info.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            spurtTestDataOperate.getReportstatisticsListData();
        }
    };

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
            // The position is used as an index into the adapter's current data, so it must match
            // the list last passed to setNewData.
            SpurtTestDataBean.ResultBean resultBean = (SpurtTestDataBean.ResultBean) adapter.getData().get(i);
            switch (view.getId()){
                case R.id.tv_report_listitem_lookback:
                    // Review path: stores the paper id, problem mode 2 and the answer model name
                    // before opening the web activity, which receives null as its second argument.
                    UserUtils.savePaperId(resultBean.getPaperId());
                    UserUtils.setProblemMode(2);
                    UserUtils.setAnswerModel("ReViewNewDaysMonthsSprintPaper");
                    ClientFinance.jumpWebAc(getActivity(),null);
                    break;
                case R.id.tv_report_listitem_report:
                    // Report path: sets examination type 2 and passes the paper id and name under
                    // the keys PaperID and PaperName to CreateTestActivity.
                    UserUtils.setExaminationType(2);
                    Bundle bundle = new Bundle();
                    bundle.putInt("PaperID",resultBean.getPaperId());
                    bundle.putString("PaperName",resultBean.getPaperName());
                    jump(CreateTestActivity.class,bundle,false);
                    break;
            }
        }
    };

}
