/*
 * Draws one bar per PointPercentBean, with the bar's height proportional to its completion
 * percentage.
 */
package com.galnovik.finance.view.reportcolumn;

import android.view.View;
import android.widget.RelativeLayout;

import com.galnovik.finance.R;
import com.galnovik.finance.special.PointPercentBean;
import com.galnovik.finance.util.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReportColumnAdapter extends BaseQuickAdapter<PointPercentBean, BaseViewHolder> {

    public ReportColumnAdapter() {
        super(R.layout.ad_report_column);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointPercentBean item) {
        // This holder is kept out of the recycler's reuse pool, so a bar's view is never rebound
        // to another position.
        helper.setIsRecyclable(false);
        View view_finish_percent = helper.getView(R.id.view_finish_percent);
        float finishPercent = item.getFinishPercent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_finish_percent.getLayoutParams();
        // 柱子高度按完成百分比换算，满值为82dp
        layoutParams.height = DisplayUtil.dipToPx(finishPercent / 100.0F * 82.0F);
        view_finish_percent.setLayoutParams(layoutParams);
    }
}
