/*
 * Each row is one group of answered questions. The row title comes from the first question's
 * questType, and the questions appear in a nested six-column grid drawn by ReportInfoListAdapter.
 * The listener set through setOnItemChildStartInfoClickListener is passed to every nested adapter.
 * A tap on a question number therefore reaches that listener with the nested adapter and the
 * position within that group.
 */
package com.galnovik.finance.mondaytest.reportforms;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.view.reportcolumn.CustomGrildeLayoutManager;
import com.galnovik.mvparm.http.httpbean.ReportInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Class description：周一测试卷列表adapter
 */
public class ReportInfoListAdapterOne extends BaseQuickAdapter<List<ReportInfoBean.ResultBean.RespondenceBean>, BaseViewHolder> {

    private final Context context;
    /**
     * Each nested adapter takes this reference when its row binds, so setting it later affects
     * only rows bound afterwards.
     */
    private OnItemChildClickListener onItemChildStartInfoClickListener;

    public OnItemChildClickListener getOnItemChildStartInfoClickListener() {
        return onItemChildStartInfoClickListener;
    }

    public void setOnItemChildStartInfoClickListener(OnItemChildClickListener onItemChildStartInfoClickListener) {
        this.onItemChildStartInfoClickListener = onItemChildStartInfoClickListener;
    }

    public ReportInfoListAdapterOne(Context context) {
        super(R.layout.ad_report_info_listitem_one);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<ReportInfoBean.ResultBean.RespondenceBean> item) {
        // For a null or empty group the title is not set, so a recycled row keeps the title it
        // showed before.
        if (item != null && item.size() > 0) {
            TextView tv_report_info_list_itemtitle = helper.getView(R.id.tv_report_info_list_itemtitle);
            tv_report_info_list_itemtitle.setText(getItemtitle(item.get(0).getQuestType()));
        }

        RecyclerView rcv_report_info_item = helper.getView(R.id.rcv_report_info_item);
        // Six questions per grid line; for example, 14 questions fill three lines of 6, 6 and 2.
        rcv_report_info_item.setLayoutManager(new CustomGrildeLayoutManager(context, 6));
        // A new nested adapter is built on every bind, so the listener must already be set here.
        ReportInfoListAdapter reportInfoListAdapter = new ReportInfoListAdapter();
        reportInfoListAdapter.bindToRecyclerView(rcv_report_info_item);
        reportInfoListAdapter.setNewData(item);
        reportInfoListAdapter.setOnItemChildClickListener(onItemChildStartInfoClickListener);
    }

    /**
     * Maps 1 to 单选题, 2 to 多选题, 3 to 判断题 and 4 to 综合题; any other value gives an empty title.
     */
    private String getItemtitle(int questType) {
        String strTitle = "";
        if (questType == 1) {
            strTitle = "单选题";
        } else if (questType == 2) {
            strTitle = "多选题";
        } else if (questType == 3) {
            strTitle = "判断题";
        } else if (questType == 4) {
            strTitle = "综合题";
        }
        return strTitle;
    }
}
