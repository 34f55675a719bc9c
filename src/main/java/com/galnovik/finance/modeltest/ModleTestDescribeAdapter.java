/*
 * Binds each mock-exam entry to a row that shows its name, its date and a "参加" button. Taps on
 * that button are reported through the adapter's child-click listener. The button background is
 * red only for the row at adapter position 2; every other row gets the blue one.
 */
package com.galnovik.finance.modeltest;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.base.MyApplication;
import com.galnovik.mvparm.http.httpbean.ModelTestDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Class description：模考考试说明列表适配器
 */
public class ModleTestDescribeAdapter extends BaseQuickAdapter<ModelTestDataBean.ResultBean.MokaoListBean, BaseViewHolder> {

    public ModleTestDescribeAdapter() {
        super(R.layout.ad_modletest_describe_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelTestDataBean.ResultBean.MokaoListBean item) {
        helper.setText(R.id.tv_modletest_describe_name, item.getMokaoName());
        helper.setText(R.id.tv_modletest_describe_date, item.getMokaoDate());
        TextView tv_moked_describe_next = helper.getView(R.id.tv_modletest_describe_next);
        tv_moked_describe_next.setText("参加");

        Drawable background;
        // The colour depends on the row's adapter position, not on the item's data, so inserting
        // or reordering entries changes which entry turns red.
        if (helper.getAdapterPosition() == 2) {
            background = MyApplication.getApplication().getResources().getDrawable(R.drawable.modletest_shape_continue_redbg);
        } else {
            background = MyApplication.getApplication().getResources().getDrawable(R.drawable.modletest_shape_continue_bulebg);
        }
        tv_moked_describe_next.setBackground(background);
        // Without this registration, taps on the button would not reach the adapter's
        // onItemChildClick listener.
        helper.addOnClickListener(R.id.tv_modletest_describe_next);
    }

}
