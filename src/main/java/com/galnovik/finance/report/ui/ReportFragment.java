/*
 * Shows a report screen made of a score text, three arc gauges and a per-point column chart.
 * Loading starts only when a HomePageRefreshBean event arrives on the EventBus while the fragment
 * is registered, between onStart and onDestroy. The event handler shows a progress dialog and asks
 * the presenter for data. The presenter then calls resultReportData, which closes the dialog and
 * fills every widget from the result bean.
 */
package com.galnovik.finance.report.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.report.model.ReportDataBean;
import com.galnovik.finance.report.presenter.ReportPresenter;
import com.galnovik.finance.report.view.ReportView;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.ColorArcProgressBar;
import com.galnovik.finance.view.reportcolumn.ReportColumnView;
import com.galnovik.mvparm.base.BaseMvpFragment;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = {ReportPresenter.class})
public class ReportFragment extends BaseMvpFragment implements ReportView {
    private TextView tv_report_score;
    private ReportColumnView report_column;
    private ColorArcProgressBar cpb_totle_schedule,cpb_endeavor_schedule,cpb_exactness_schedule;
    @PresenterVariable private ReportPresenter presenter;

    @Override
    protected int getContentView() {
        return R.layout.report_fragment;
    }
    @Override
    public ReportPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(ReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initView() {
       tv_report_score=(TextView)findView(R.id.tv_report_score);
       report_column=(ReportColumnView)findView(R.id.report_column);
       cpb_totle_schedule=(ColorArcProgressBar)findView(R.id.cpb_totle_schedule);
       cpb_endeavor_schedule=(ColorArcProgressBar)findView(R.id.cpb_endeavor_schedule);
       cpb_exactness_schedule=(ColorArcProgressBar)findView(R.id.cpb_exactness_schedule);
       // Each gauge's maximum is 100, so the values set in resultReportData are read on a 0 to 100
       // scale.
       cpb_totle_schedule.setMaxValues(100);
       cpb_endeavor_schedule.setMaxValues(100);
       cpb_exactness_schedule.setMaxValues(100);
    }

    @Override
    protected void initListener() {
    }
    @Override
    protected void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check stops a second onStart, for example when returning to the fragment, from
        // registering twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onStop means refresh events still arrive and
        // reload data while the fragment is stopped.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
    // Delivered on the main thread because the handler opens a dialog and the callback that
    // follows updates views.
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void homeRefreshCallback(HomePageRefreshBean homePageRefreshBean){
        // With no current course id, the refresh is ignored: no dialog opens and no request is
        // made.
        if(!TextUtils.isEmpty(UserUtils.getCurrentCourseId())){
            ShowDialogUtils.getInstance().showProgressDialog(getActivity(),"请稍候...");
            presenter.getReportData();
        }
    }
    @Override
    public void resultReportData(ReportDataBean reportDataBean) {
        // Dismissed before the null check, so the dialog also closes when no bean is delivered.
        ShowDialogUtils.getInstance().dismiss();
        if(reportDataBean!=null){
            ReportDataBean.ResultBean resultBean=reportDataBean.getResult();
            // If the score prints as 85.5, the text is "85.5" plus the unit character; indexOf
            // gives 2, so "85" gets the large size and ".5" with the unit gets the small one.
            String scoreStr=resultBean.getWillScore() + "分";
            Spannable score_ss=new SpannableString(scoreStr);
            int endIndex=scoreStr.indexOf(".");
            // Sizes are in dip because the second AbsoluteSizeSpan argument is true;
            // INCLUSIVE_EXCLUSIVE leaves the two ranges without overlap at the point.
            score_ss.setSpan(new AbsoluteSizeSpan(61,true),0,endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            score_ss.setSpan(new AbsoluteSizeSpan(31,true),endIndex,scoreStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_report_score.setText(score_ss);
            //总进度
            cpb_totle_schedule.setCurrentValues(resultBean.getTotalProcess());
            //努力度
            cpb_endeavor_schedule.setCurrentValues(resultBean.getDiligenceLevel());
            //准确度
            cpb_exactness_schedule.setCurrentValues(resultBean.getCorrectPercent());
            //各知识点进度和掌握度
            report_column.setReportData(resultBean.getPointPercent());
        }
    }


}
