/*
 * Shows the status of each mock exam. For a finished exam (is_done == 1) it shows a nested
 * vertical list of sub-results, drawn by ModleTestSituationInfoAdapter, and hides the status text.
 * For any other exam it hides that list and shows a status word chosen from is_expire.
 */
package com.galnovik.finance.modeltest;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.mvparm.http.httpbean.ModelTestDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Class description：模拟考试情况adapter
 */
public class ModleTestSituationAdapter extends BaseQuickAdapter<ModelTestDataBean.ResultBean.MokaoListBean, BaseViewHolder> {

    /**
     * Used to build the nested list's layout manager and the display metrics for dip2px.
     */
    private final Context context;

    public ModleTestSituationAdapter(Context context) {
        super(R.layout.ad_modletest_situation_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelTestDataBean.ResultBean.MokaoListBean item) {
        RecyclerView rcv_modletest_situation_info = helper.getView(R.id.rcv_modletest_stituation_info);
        TextView tv_modletest_item_status = helper.getView(R.id.tv_modletest_item_status);
        // A new layout manager and a new nested adapter are created on every bind, so a recycled
        // row drops whatever sub-list it showed before.
        if (item.getIs_done() == 1) {
            rcv_modletest_situation_info.setVisibility(View.VISIBLE);
            tv_modletest_item_status.setVisibility(View.GONE);
            // The nested list is vertical and not reversed.
            rcv_modletest_situation_info.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            ModleTestSituationInfoAdapter modleTestSituationInfoAdapter = new ModleTestSituationInfoAdapter();
            modleTestSituationInfoAdapter.bindToRecyclerView(rcv_modletest_situation_info);
            modleTestSituationInfoAdapter.setNewData(item.getSubList());
        } else {
            rcv_modletest_situation_info.setVisibility(View.GONE);
            tv_modletest_item_status.setVisibility(View.VISIBLE);
            // is_expire 1 gives "进行中...", 2 gives "已过期", and any other value keeps "未开始".
            String status = "未开始";
            if (item.getIs_expire() == 1) {
                status = "进行中...";
            } else if (item.getIs_expire() == 2) {
                status = "已过期";
            }
            helper.setText(R.id.tv_modletest_item_status, status);
        }
    }

    /**
     * Converts density-independent pixels to pixels with the screen density, truncating the
     * result; for example, 10 dp at density 2.0 gives 20.
     */
    private int dip2px(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
