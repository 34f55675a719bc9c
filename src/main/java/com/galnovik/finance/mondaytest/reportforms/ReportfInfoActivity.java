/*
 * Shows the report for one paper. It reads PaperID and isanswer from the intent extras, starts
 * both requests, and fills the statistics chart, the radar chart with its score title and the
 * grouped question grid from the callbacks. Pull-to-refresh repeats both requests for the same
 * paper. Tapping a question number stores the question id, paper id, problem mode and answer model
 * in UserUtils, then opens the web screen. Back and the toolbar's left action both go through
 * exit(): when isanswer is true it stores the same values except the question id and opens the web
 * screen; otherwise it finishes.
 */
package com.galnovik.finance.mondaytest.reportforms;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.http.httpbean.ReportInfoBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.view.RadarView;
import com.galnovik.mvparm.view.hellocharts.view.MondayTestCharts;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportfInfoActivity extends BaseToolBarActivity implements ReportInfoOperateCallback {

    private SwipeRefreshLayout srl_report_info;
    private MondayTestCharts mtc_report_chart;
    private RadarView rv_report_radarView;
    private ReportInfoListAdapterOne reportInfoListAdapter;
    private ReportInfoDataOperate reportInfoDataOperate;
    private TextView tv_report_radar_title;
    private TextView tv_report_radar_labe;
    /**
     * Set once in initData and reused by refresh, question taps and exit().
     */
    private int currentpaperID;
    /**
     * Defaults to false when the extra is absent.
     */
    private boolean isanswer;

    /**
     * The refresh spinner is stopped only in resultReportInfoData, not in the statistics callback.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            reportInfoDataOperate.getReportstatisticsData();
            reportInfoDataOperate.getReportInfoData(currentpaperID);
        }
    };

    BaseQuickAdapter.OnItemChildClickListener onItemChildStartInfoClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The adapter here is the nested ReportInfoListAdapter, so the position indexes the
            // tapped question's group, not the whole paper.
            ReportInfoBean.ResultBean.RespondenceBean respondenceBean = (ReportInfoBean.ResultBean.RespondenceBean) adapter.getData().get(position);
            UserUtils.savevoluntarilyIndex(respondenceBean.getQuestID());
            UserUtils.savePaperId(currentpaperID);
            UserUtils.setProblemMode(2);
            // Uses the same mode 2 and answer model as exit(), with the tapped question's id
            // added.
            UserUtils.setAnswerModel("NewReViewDaysMonthsWeekTest");
            ClientFinance.jumpWebAc(ReportfInfoActivity.this, null);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_reportf_info;
    }

    @Override
    protected void initView() {
        srl_report_info = (SwipeRefreshLayout) findViewById(R.id.srl_report_info);
        mtc_report_chart = (MondayTestCharts) findViewById(R.id.mtc_report_chart);
        rv_report_radarView = (RadarView) findViewById(R.id.rv_report_radarView);
        tv_report_radar_title = (TextView) findViewById(R.id.tv_report_radar_title);
        tv_report_radar_labe = (TextView) findViewById(R.id.tv_report_radar_labe);

        RecyclerView rcv_report_info_list = (RecyclerView) findViewById(R.id.rcv_report_info_list);
        rcv_report_info_list.setLayoutManager(new CustomLinearLayoutManager(this));
        reportInfoListAdapter = new ReportInfoListAdapterOne(this);
        reportInfoListAdapter.bindToRecyclerView(rcv_report_info_list);

    }

    @Override
    protected void initListener() {
        srl_report_info.setOnRefreshListener(onRefreshListener);
        // Nested question adapters copy this listener when their row binds, so it must be in place
        // before report data arrives.
        reportInfoListAdapter.setOnItemChildStartInfoClickListener(onItemChildStartInfoClickListener);
    }

    @Override
    protected void initData() {
        // Must exist before either request starts, because it is the object that sends them.
        reportInfoDataOperate = new ReportInfoDataOperate(this);
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; PaperID becomes 0 when the key is absent.
        currentpaperID = bundle.getInt("PaperID");
        isanswer = bundle.getBoolean("isanswer", false);
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        // The two requests run independently, and the first one to finish dismisses the progress
        // dialog.
        reportInfoDataOperate.getReportstatisticsData();
        reportInfoDataOperate.getReportInfoData(currentpaperID);
    }
    /**
     * Method description：获取试卷评估
     */
    @Override
    public void resultReportInfoData(ReportInfoBean.ResultBean reportInfo) {
        // The spinner is stopped before the null check, so a failed refresh still ends the
        // spinner.
        if (srl_report_info.isRefreshing()) {
            srl_report_info.setRefreshing(false);
        }
        if (reportInfo == null) {
            return;
        }

        setTitle(reportInfo.getTest_name());

        // RadarView receives the five values in this fixed order; changing the order moves the
        // values to different axes.
        List<Float> values = new ArrayList<>(5);
        values.add(reportInfo.getRuMen());
        values.add(reportInfo.getJianDan());
        values.add(reportInfo.getZhongDeng());
        values.add(reportInfo.getJinJie());
        values.add(reportInfo.getFuZa());
        rv_report_radarView.setData(values, false);
        tv_report_radar_labe.setText(reportInfo.getTipsWord());
        // The week score and the beyond-percent are truncated to ints; 87.6 and 45.9 become "87"
        // and "45%" in the format string. The filled text is then passed to setNumColor with
        // colour C22 and 52.
        String showStr = String.format(getResources().getString(R.string.report_radar_title_str), String.valueOf((int) reportInfo.getWeekScore()), (int) reportInfo.getBeyondPercent() + "%");
        tv_report_radar_title.setText(VerificationUtil.setNumColor(showStr, getResources().getColor(R.color.C22), 52));

        // Builds three groups in this order: dan, duo, pan. Each group becomes one titled row in
        // the outer adapter.
        List<List<ReportInfoBean.ResultBean.RespondenceBean>> testList = new ArrayList<>();
        testList.add(reportInfo.getDanList());
        testList.add(reportInfo.getDuoList());
        testList.add(reportInfo.getPanList());
        reportInfoListAdapter.setNewData(testList);
    }
    /**
     * Method description：获取报表统计
     */
    @Override
    public void resultReportstatisticsData(ReportstatisticsBean.ResultBean reportInfo) {
        // A null result skips the chart but still dismisses the dialog.
        if (reportInfo != null) {
            mtc_report_chart.setData(reportInfo, false);
        }
        ShowDialogUtils.getInstance().dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press goes through exit(); repeated key events fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void actionLeft() {
        exit();
    }

    private void exit() {
        // In the web-screen branch this activity is not finished.
        if (isanswer) {
            UserUtils.savePaperId(currentpaperID);
            UserUtils.setProblemMode(2);
            UserUtils.setAnswerModel("NewReViewDaysMonthsWeekTest");
            ClientFinance.jumpWebAc(this, null);
        } else {
            finish();
        }
    }
}
