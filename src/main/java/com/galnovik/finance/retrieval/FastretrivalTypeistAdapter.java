/*
 * Renders the quick-search filter groups. Each row holds one list of QuestTypeListBean and shows
 * it as a nested four-column grid driven by its own FastretrivalTypeInfoistAdapter.
 */
package com.galnovik.finance.retrieval;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.galnovik.finance.R;
import com.galnovik.finance.view.reportcolumn.CustomGrildeLayoutManager;
import com.galnovik.mvparm.http.httpbean.FastretrievalWordsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FastretrivalTypeistAdapter extends BaseQuickAdapter<List<FastretrievalWordsBean.ResultBean.QuestTypeListBean>, BaseViewHolder> {
    private final Context context;

    public FastretrivalTypeistAdapter(Context context) {
        super(R.layout.ad_fastretrival_typelist_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<FastretrievalWordsBean.ResultBean.QuestTypeListBean> item) {
        // Rows are titled by position alone: row 0 is labelled question type ("题型:") and every
        // other row difficulty ("难度:"), so the type list must be added first.
        helper.setText(R.id.tv_typelist_title, helper.getAdapterPosition() == 0 ? "题型:" : "难度:");
        RecyclerView mRcvTypeList = helper.getView(R.id.rcv_typelist);
        // Each bind creates a new layout manager and inner adapter. Selection survives rebinding
        // only because it is stored on the beans.
        mRcvTypeList.setLayoutManager(new CustomGrildeLayoutManager(context,4));
        FastretrivalTypeInfoistAdapter mTypeForfastretrivalDiffcultyistAdapter = new FastretrivalTypeInfoistAdapter();
        mTypeForfastretrivalDiffcultyistAdapter.bindToRecyclerView(mRcvTypeList);
        mTypeForfastretrivalDiffcultyistAdapter.setNewData(item);
    }
}
