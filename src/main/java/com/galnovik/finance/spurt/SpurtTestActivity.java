/*
 * Shows the sprint test reports as a chart above a pull-to-refresh list, and reloads them each
 * time the screen resumes. initView creates SpurtTestDataOperate with this activity as its
 * callback. Requests started from onResume or from a swipe come back through
 * resultReportstatisticsListData or resultReportstatisticsListEmpty. Those callbacks fill the
 * adapter and chart, toggle the empty view and stop the refresh spinner. The two buttons on a list
 * row either store review settings in UserUtils and open the web activity, or pass the paper to
 * CreateTestActivity.
 */
package com.galnovik.finance.spurt;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.createtest.CreateTestActivity;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.http.httpbean.SpurtTestDataBean;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.view.hellocharts.view.SpurtTestCharts;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

// 冲刺六套
public class SpurtTestActivity extends BaseToolBarActivity implements SpurtTestOperateCallback {

    private SwipeRefreshLayout srl_spurt_test;
    private SpurtTestCharts mtc_spurt_chart;
    private RelativeLayout rl_spurt_empty;
    private TextView tv_empty_text;

    /**
     * Built once in initView; onResume and the swipe listener both reuse this instance, so it must
     * exist before either runs.
     */
    private SpurtTestDataOperate spurtTestDataOperate;
    private SpurtTestReportListAdapter spurtTestReportListAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_spurt_test;
    }

    @Override
    protected void initView() {
        setTitle("冲刺六套");
        // Passing this activity as the callback is what routes the report results back into the
        // result methods below.
        spurtTestDataOperate = new SpurtTestDataOperate(this);
        srl_spurt_test = (SwipeRefreshLayout) findViewById(R.id.srl_spurt_test);
        mtc_spurt_chart = (SpurtTestCharts) findViewById(R.id.mtc_spurt_chart);
        rl_spurt_empty = (RelativeLayout) findViewById(R.id.rl_spurt_empty);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_spurt_test_list);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(customLinearLayoutManager);
        spurtTestReportListAdapter = new SpurtTestReportListAdapter();
        // bindToRecyclerView sets this adapter on the list, so the adapter's own data is the list
        // later read by position in the click handler.
        spurtTestReportListAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void initListener() {
        // Both listeners are fields initialized when the activity is constructed, so they are
        // already non-null here.
        spurtTestReportListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        srl_spurt_test.setOnRefreshListener(onRefreshListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume means returning from a review or a new test reloads the reports.
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        spurtTestDataOperate.getReportstatisticsListData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void resultReportstatisticsListData(List<SpurtTestDataBean.ResultBean> resultBeanList) {
        // A null list shows the empty view and gives the chart an empty list rather than null; the
        // empty text keeps whatever it last showed.
        if (resultBeanList == null){
            spurtTestReportListAdapter.setNewData(null);
            rl_spurt_empty.setVisibility(View.VISIBLE);
            mtc_spurt_chart.setData(new ArrayList<SpurtTestDataBean.ResultBean>());
            // Only a refresh started by a swipe is spinning, so the spinner is stopped just in
            // that case.
            if (srl_spurt_test.isRefreshing()) srl_spurt_test.setRefreshing(false);
            return;
        }
        rl_spurt_empty.setVisibility(View.GONE);
        spurtTestReportListAdapter.setNewData(resultBeanList);
        mtc_spurt_chart.setData(resultBeanList);
        if (srl_spurt_test.isRefreshing()) srl_spurt_test.setRefreshing(false);
    }

    @Override
    public void resultReportstatisticsListEmpty(String error) {
        // Unlike the null branch, the chart is left holding the previous data here.
        spurtTestReportListAdapter.setNewData(null);
        rl_spurt_empty.setVisibility(View.VISIBLE);
        tv_empty_text.setText(error);
        if (srl_spurt_test.isRefreshing()) srl_spurt_test.setRefreshing(false);
    }

    @Override
    public void resultPersonalInfo(PersonalInfoBean personalInfoBean) {

    }

    @Override
    public void resultCourseListData(CourseListBean courseListBean) {

    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            spurtTestDataOperate.getReportstatisticsListData();
        }
    };
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener=new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter's current data, which is the list from the latest
            // successful result.
            SpurtTestDataBean.ResultBean resultBean = (SpurtTestDataBean.ResultBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_report_listitem_lookback: // 回看
                    // Review mode stores the paper id, problem mode 2 and the answer model name,
                    // because the web activity is opened with null extras and the paper details go
                    // only through UserUtils.
                    UserUtils.savePaperId(resultBean.getPaperId());
                    UserUtils.setProblemMode(2);
                    UserUtils.setAnswerModel("ReViewNewDaysMonthsSprintPaper");
                    ClientFinance.jumpWebAc(SpurtTestActivity.this, null);
                    break;
                case R.id.tv_report_listitem_report: // 重做 / 开始
                    // Start or redo sets examination type 2, then hands the paper id and name to
                    // CreateTestActivity as extras under the keys PaperID and PaperName.
                    UserUtils.setExaminationType(2);
                    Bundle extra = new Bundle();
                    extra.putInt("PaperID",resultBean.getPaperId());
                    extra.putString("PaperName",resultBean.getPaperName());
                    jump(CreateTestActivity.class,extra,false);
                    break;
            }
        }
    };
}
