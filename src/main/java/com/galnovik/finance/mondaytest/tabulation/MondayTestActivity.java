/*
 * Runs the weekly test screen. On every resume and every pull-to-refresh it asks
 * MondayTestDataOperate for the current test's statistics and for the list of past test reports,
 * and the answers come back through the two callback methods at the end. The statistics fill the
 * chart, the labels and the start button, and they set currentpaperID, which the start button's
 * listener reads before opening the answering page. Taps on list items open a review, open the
 * report screen or continue an unfinished test. Every route into the answering page first stores
 * the paper id, problem mode and answer model in UserUtils.
 */
package com.galnovik.finance.mondaytest.tabulation;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsListBean;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.view.hellocharts.view.MondayTestCharts;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 *    @描述: 每周一测界面 .
 *
 */
public class MondayTestActivity extends BaseToolBarActivity implements MondatTestOperateCallback{


    /**
     * Only resultReportstatisticsData turns off this layout's refresh spinner; the list callback
     * leaves it alone.
     */
    private SwipeRefreshLayout srl_monday_test;
    private MondayTestCharts mtc_mondattest_chart;
    private ReportstatisticsBean.ResultBean reportstatisticsData;
    private TextView mTv_monday_test_subject;
    private TextView mTv_monday_test_testnumber;
    private TextView mTv_monday_test_tp;
    private TextView mBtn_monday_test_start;
    /**
     * Stays -1 until the first statistics result arrives, and goes back to -1 whenever a result
     * has is_done other than 0.
     */
    private int currentpaperID = -1;
    private MondayTestDataOperate mondayTestDataOperate;
    private MondayTestReportListAdapter mondayTestReportListAdapter;
    private MondayTestCharts mMtc_mondattest_chart;

    @Override
    protected int getContentView() {
        return R.layout.activity_monday_test;
    }

    @Override
    protected void initView() {
        setTitle("每周一测");
        // This activity is passed in as the callback, so results arrive in the two result methods
        // at the bottom of the class.
        mondayTestDataOperate=new MondayTestDataOperate(this);
        srl_monday_test = (SwipeRefreshLayout) findViewById(R.id.srl_monday_test);
        mtc_mondattest_chart = (MondayTestCharts) findViewById(R.id.mtc_mondattest_chart);
        mTv_monday_test_subject = (TextView)findViewById(R.id.tv_monday_test_subject);
        mTv_monday_test_testnumber = (TextView)findViewById(R.id.tv_monday_test_testnumber);
        mTv_monday_test_tp = (TextView)findViewById(R.id.tv_monday_test_tp);
        mBtn_monday_test_start = (TextView) findViewById(R.id.btn_monday_test_start);
        RecyclerView rcv_monday_test_list = (RecyclerView) findViewById(R.id.rcv_monday_test_list);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        rcv_monday_test_list.setLayoutManager(layoutManager);
        mondayTestReportListAdapter=new MondayTestReportListAdapter();
        // Binding the adapter here lets setNewData in resultReportstatisticsListData refresh the
        // list without touching the RecyclerView again.
        mondayTestReportListAdapter.bindToRecyclerView(rcv_monday_test_list);


    }

    @Override
    protected void initListener() {
        mBtn_monday_test_start.setOnClickListener(onClickListener);
        mondayTestReportListAdapter.setOnItemChildClickListener(onItemChildClickListener);
        srl_monday_test.setOnRefreshListener(onRefreshListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        // Both requests run on every resume, so coming back from the answering page or the report
        // screen reloads the test status and the report list.
        mondayTestDataOperate.getReportstatisticsData();
        mondayTestDataOperate.getReportstatisticsListData();

    }
    SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Runs the same two requests as onResume but shows no progress dialog, because the
            // swipe spinner already shows that loading is under way.
            mondayTestDataOperate.getReportstatisticsData();
            mondayTestDataOperate.getReportstatisticsListData();
        }
    };
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // -1 means the current test is already done, or not loaded yet
            if(currentpaperID==-1){
                return;
            }
            // ClientFinance.jumpWebAc gets null as its second argument, so the paper id, mode 1
            // and the answer model are stored in UserUtils before the jump.
            UserUtils.savePaperId(currentpaperID);
            UserUtils.setProblemMode(1);
            UserUtils.setAnswerModel("TabIntelligentLearnDaysMonths");
            ClientFinance.jumpWebAc(MondayTestActivity.this, null);
        }
    };
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener=new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the adapter's current data, which holds only what
            // resultReportstatisticsListData last set, so the cast matches that list's element
            // type.
            ReportstatisticsListBean.ResultBean item = (ReportstatisticsListBean.ResultBean) adapter.getData().get(position);
            switch (view.getId()){
                case R.id.tv_report_listitem_lookback:
                    // Review path: stores problem mode 2 and a review answer model, and the paper
                    // does not need to be finished.
                    UserUtils.savePaperId(item.getPaperID());
                    UserUtils.setProblemMode(2);
                    UserUtils.setAnswerModel("NewReViewDaysMonthsWeekTest");
                    ClientFinance.jumpWebAc(MondayTestActivity.this, null);
                    break;
                case R.id.tv_report_listitem_report:
                    // A finished paper opens ReportfInfoActivity with its PaperID in the bundle.
                    // An unfinished one goes to the answering page with the same settings the
                    // start button uses.
                    if(item.getIs_done()){
                        Bundle options=new Bundle();
                        options.putInt("PaperID",item.getPaperID());
                        jump(ReportfInfoActivity.class,options,false);
                    }else{
                        UserUtils.savePaperId(item.getPaperID());
                        UserUtils.setProblemMode(1);
                        UserUtils.setAnswerModel("TabIntelligentLearnDaysMonths");
                        ClientFinance.jumpWebAc(MondayTestActivity.this, null);
                    }
                    break;
            }
        }
    };
    @Override
    public void resultReportstatisticsData(ReportstatisticsBean.ResultBean result) {
        // The spinner is stopped before the null check, so a failed or empty result still ends the
        // refresh.
        if(srl_monday_test.isRefreshing()){
            srl_monday_test.setRefreshing(false);
        }
        if(result==null){
            return;
        }
        this.reportstatisticsData=result;
        mtc_mondattest_chart.setData(result,true);
        mTv_monday_test_subject.setText(result.getCourseName());
        mTv_monday_test_testnumber.setText(String.valueOf(result.getQuestCount()));
        mTv_monday_test_tp.setText(String.valueOf(result.getTotalScore()));
        // is_done 0 means the test can still be taken. For example, PaperID 57 with is_done 0 sets
        // currentpaperID to 57 and gives the button the start background with colour C22. Any
        // other value resets currentpaperID to -1 and applies the completed style, so start clicks
        // are ignored.
        if(result.getIs_done()==0){
            currentpaperID=result.getPaperID();
            mBtn_monday_test_start.setBackground(getResources().getDrawable(R.drawable.shape_monday_test_startbg));
            mBtn_monday_test_start.setTextColor(getResources().getColor(R.color.C22));
        }else{
            currentpaperID=-1;
            mBtn_monday_test_start.setBackground(getResources().getDrawable(R.drawable.shape_monday_test_complebg));
            mBtn_monday_test_start.setTextColor(getResources().getColor(R.color.C3));
        }
    }

    @Override
    public void resultReportstatisticsListData(List<ReportstatisticsListBean.ResultBean> result) {
        // The whole list is replaced with the new result. Unlike the statistics callback, this one
        // does not stop the refresh spinner.
        mondayTestReportListAdapter.setNewData(result);
    }
}
