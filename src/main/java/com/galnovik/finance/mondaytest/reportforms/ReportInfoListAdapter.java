/*
 * Renders each answered question as a cell showing its order number and a result icon. Taps on the
 * number are reported as child clicks.
 */
package com.galnovik.finance.mondaytest.reportforms;

import com.galnovik.finance.R;
import com.galnovik.mvparm.http.httpbean.ReportInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Class description：周一测——试卷列表adapter
 */
public class ReportInfoListAdapter extends BaseQuickAdapter<ReportInfoBean.ResultBean.RespondenceBean, BaseViewHolder> {

    public ReportInfoListAdapter() {
        super(R.layout.ad_report_info_listitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportInfoBean.ResultBean.RespondenceBean item) {
        helper.setText(R.id.tv_report_info_list_itemcount, String.valueOf(item.getOrderNo()));
        int isRight = item.getIsRight();
        // isRight 2 hides the icon. isRight 0 shows the fail icon, and any other value, such as 1,
        // shows the right icon; the image is still set while the icon is hidden.
        helper.setVisible(R.id.ic_report_info_list_itemtype, isRight != 2);
        helper.setImageResource(R.id.ic_report_info_list_itemtype, isRight == 0 ? R.mipmap.icon_fail : R.mipmap.icon_right);
        helper.addOnClickListener(R.id.tv_report_info_list_itemcount);
    }

}
