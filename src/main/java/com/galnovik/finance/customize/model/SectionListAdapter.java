/*
 * Binds one row per section, setting its name and building a nested list of the section's child
 * points inside the row. Each bind creates a new SectionChildListAdapter that carries the
 * wrong-set flag and attaches the listener received from ChapterListAdapter, so item clicks in the
 * innermost list go to that listener.
 */
package com.galnovik.finance.customize.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.galnovik.finance.R;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SectionListAdapter extends BaseQuickAdapter<ChapterListBean.ResultBean.PointsBean, BaseViewHolder> {

    private final Context context;
    private final boolean iswrong;
    private OnItemClickListener onChildItemClickListener;

    public void setOnChildItemClickListener(OnItemClickListener listener) {
        this.onChildItemClickListener = listener;
    }

    public SectionListAdapter(Context context, boolean iswrong) {
        super(R.layout.wrong_set_section_layout_1);
        this.context = context;
        this.iswrong= iswrong;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterListBean.ResultBean.PointsBean item) {
        //当前节名称
        helper.setText(R.id.tv_section_name, item.getPointName());

        //小节下面的小小节列表的recycleView
        RecyclerView rcv_section_child = helper.getView(R.id.rcv_section_child);
        // This runs on every bind because the row view may be recycled from another section, so
        // the old adapter and its data are replaced.
        rcv_section_child.setLayoutManager(new CustomLinearLayoutManager(context));
        SectionChildListAdapter adapter = new SectionChildListAdapter(iswrong);
        rcv_section_child.setAdapter(adapter);

        //加载小小节数据
        adapter.setNewData(item.getPoints());
        //给小节下面列表点击事件
        if (onChildItemClickListener != null)
            adapter.setOnItemClickListener(onChildItemClickListener);
    }
}
