/*
 * Binds each sprint paper result to a row showing the set number, the score or a not-done label, a
 * review button and a start or redo button; the activity handles the two child clicks.
 */
package com.galnovik.finance.spurt;

import com.galnovik.finance.R;
import com.galnovik.mvparm.http.httpbean.SpurtTestDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SpurtTestReportListAdapter extends BaseQuickAdapter<SpurtTestDataBean.ResultBean, BaseViewHolder> {

    public SpurtTestReportListAdapter() {
        super(R.layout.ad_monday_test_reportlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpurtTestDataBean.ResultBean item) {
        // For example, an order number of 3 gives "第3套".
        helper.setText(R.id.tv_report_listitem_title, "第" + item.getOrderNo() + "套");
        helper.setText(R.id.tv_report_listitem_fraction, item.getIs_done() ? "分数: " + item.getScore() + " 分": "未做题");
        // The review button is visible only for papers that are done.
        helper.setVisible(R.id.tv_report_listitem_lookback,item.getIs_done());
        // The listener is registered even when the button is hidden.
        helper.addOnClickListener(R.id.tv_report_listitem_lookback);
        // The same button starts an unfinished paper or redoes a finished one.
        helper.setText(R.id.tv_report_listitem_report, item.getIs_done() ? "重做" : "开始");
        helper.addOnClickListener(R.id.tv_report_listitem_report);
    }
}
