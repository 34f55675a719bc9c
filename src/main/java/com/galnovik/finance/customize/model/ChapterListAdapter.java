/*
 * Binds one row per chapter, filling its title, name, question count and progress, and builds a
 * nested section list inside the row only when the chapter is selected. The wrong-set flag and the
 * click listener held here are handed to each SectionListAdapter it creates, which passes them on
 * to the innermost list, so clicks on the deepest items reach the listener set on this adapter.
 */
package com.galnovik.finance.customize.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.galnovik.finance.R;
import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChapterListAdapter extends BaseQuickAdapter<ChapterListBean.ResultBean, BaseViewHolder> {

    private final Context context;
    private final boolean iswrong;
    /**
     * May still be null when rows bind; it is passed down unchanged, and the section adapter skips
     * attaching it when null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnChildItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public ChapterListAdapter(Context context, boolean iswrong) {
        super(R.layout.wrong_set_chapter_layout);
        this.context = context;
        this.iswrong = iswrong;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterListBean.ResultBean item) {
        //当前章title
        helper.setText(R.id.tv_chapter_number, item.getPointTitle());
        //当前章name
        helper.setText(R.id.tv_chapter_name, item.getPointName());
        //当前章题目数量
        helper.setText(R.id.tv_chapter_questions_number, String.format(MyApplication.getApplication().getResources().getString(R.string.totle_problems_count), item.getQuestNumber()));

        // Rows are recycled, so visibility is set in both branches; otherwise a collapsed chapter
        // could show a section list left over from another chapter.
        RecyclerView rcv_sectionlist = helper.getView(R.id.rcv_sectionlist);
        //判断当前item是选中状态，如果是，展示下面节列表的查看有无数据；如果不是，让列表隐藏
        if (item.isSelected()) {
            rcv_sectionlist.setVisibility(View.VISIBLE);

            //节列表的recycleView
            rcv_sectionlist.setLayoutManager(new CustomLinearLayoutManager(context));
            // A new adapter and layout manager are built on every bind of a selected row,
            // replacing whatever the recycled view held.
            SectionListAdapter adapter = new SectionListAdapter(context,iswrong);
            adapter.bindToRecyclerView(rcv_sectionlist);
            //节数据
            adapter.setNewData(item.getPoints());
            //给节Adapter里面的小节child的进度条adapter添加点击事件
            adapter.setOnChildItemClickListener(onItemClickListener);
        } else {
            rcv_sectionlist.setVisibility(View.GONE);
        }

        //当前章内容做题的进度
        int progress = item.getChapter_process();
        ProgressBar pb_chapter_progress = helper.getView(R.id.pb_chapter_progress);
        pb_chapter_progress.setProgress(progress);

        //设置进度TextView显示进度
        helper.setText(R.id.tv_chapter_progress, String.valueOf(progress));
        // Progress of 100 or more colours the title and unit with C20, and anything lower, such as
        // 99, with C6.
        helper.setTextColor(R.id.tv_chapter_progress_title, progress >= 100 ? MyApplication.getApplication().getResources().getColor(R.color.C20) : MyApplication.getApplication().getResources().getColor(R.color.C6));
        helper.setTextColor(R.id.tv_chapter_progress_unit, progress >= 100 ? MyApplication.getApplication().getResources().getColor(R.color.C20) : MyApplication.getApplication().getResources().getColor(R.color.C6));
    }
}
