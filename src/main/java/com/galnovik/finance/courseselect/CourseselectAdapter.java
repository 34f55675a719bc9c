/*
 * Binds each subject group to a row with its account name, an underline matched to that name's
 * width and a nested three-column grid of courses from AccountlistAdapter. A click listener given
 * to this adapter is not applied to its own rows; it is stored and handed to each nested adapter
 * made in convert, so clicks report the inner adapter and a course.
 */
package com.galnovik.finance.courseselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.view.reportcolumn.CustomGrildeLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 课程选择
 */
public class CourseselectAdapter extends BaseQuickAdapter<CourseSelectListBean.ResultBean,BaseViewHolder> {


    private final Context context;
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    public CourseselectAdapter(Context context) {
        super(R.layout.ad_courselect_item);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseSelectListBean.ResultBean item) {

        final TextView tv_accountname = (TextView)helper.getView(R.id.tv_accountname);
        tv_accountname.setText(item.getAccountName());
        //  设置 科目名称的 View 下边的线长度：
        final View view_line = helper.getView(R.id.view_line);
        ViewTreeObserver treeObserver = tv_accountname.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The name's width is known only after layout, so it is read in a one-shot layout
                // callback; removing the listener stops later layout passes from resizing the
                // underline again.
                tv_accountname.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int viewWidth = tv_accountname.getMeasuredWidth();
                RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams)view_line.getLayoutParams();

                layoutParams.width=viewWidth;
                view_line.setLayoutParams(layoutParams);


            }
        });

        RecyclerView rcv_accountlist = (RecyclerView)helper.getView(R.id.rcv_accountlist);
        rcv_accountlist.setLayoutManager(new CustomGrildeLayoutManager(context,3));

        // A new nested adapter is made on each bind, so setNewData on this adapter rebuilds every
        // grid from the beans' current flags.
        AccountlistAdapter accountlistAdapter = new AccountlistAdapter();
        accountlistAdapter.bindToRecyclerView(rcv_accountlist);
        accountlistAdapter.setNewData(item.getAccountListBeans());

        // The listener is copied only at bind time, so it reaches only grids bound after it was
        // set.
        if(onItemClickListener!=null){
            accountlistAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Skips the base implementation, so the outer rows themselves get no click handling.
     */
    @Override
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
