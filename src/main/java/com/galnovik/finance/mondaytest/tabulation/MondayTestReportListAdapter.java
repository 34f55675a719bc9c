/*
 * Binds each report list entry to a row. The row shows month and week names, then either the score
 * with a "报表" button or "未做题" with a "开始" button, depending on whether the test is done.
 */
package com.galnovik.finance.mondaytest.tabulation;

import com.galnovik.finance.R;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MondayTestReportListAdapter  extends BaseQuickAdapter<ReportstatisticsListBean.ResultBean,BaseViewHolder>{


    public MondayTestReportListAdapter() {
        super(R.layout.ad_monday_test_reportlist);
    }


    @Override
    protected void convert(BaseViewHolder helper, ReportstatisticsListBean.ResultBean item) {
        // The two names are separated by two spaces, so "3月" and "第2周" render as "3月  第2周".
        String titletext=item.getMonthName()+"  "+item.getWeekName();
        helper.setText(R.id.tv_report_listitem_title,titletext);
        // The look-back view is shown only for finished tests.
        helper.setVisible(R.id.tv_report_listitem_lookback,item.getIs_done());
        helper.setText(R.id.tv_report_listitem_fraction,item.getIs_done()? "分数: "+item.getWeekScore()+" 分":"未做题");
        helper.setText(R.id.tv_report_listitem_report,item.getIs_done()? "报表":"开始");
        // These click listeners register the child views with the adapter. Taps on them go to the
        // adapter's child-click listener, which decides between review, report and start.
        helper.addOnClickListener(R.id.tv_report_listitem_lookback);
        helper.addOnClickListener(R.id.tv_report_listitem_report);
    }
}
