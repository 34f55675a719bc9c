/*
 * Lists the items in the recycle bin and lets the user restore, delete or open each one.
 * RecycleBinOption loads the data and performs the operations, reporting back through the
 * RecycleBinDataCallback methods implemented here. Each request is preceded by a progress dialog,
 * and after a successful restore or delete the whole list is fetched again through initData.
 */
package com.galnovik.finance.recyclebin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RecycleBinActivity extends BaseToolBarActivity implements RecycleBinDataCallback {
    private RecycleBinOption recycleBinOption;
    private RecycleBinAdapter recycleBinAdapter;
    private RelativeLayout rl_recycle_bin_empty;

    @Override
    protected void initView() {
        setTitle("回收站");
        // The activity passes itself as the callback, so results come back in
        // resultAllRecycleBinData and resultoptionRecycleBinDataSuccess.
        recycleBinOption = new RecycleBinOption(this);
        RecyclerView rcv_recycle_bin = (RecyclerView) findViewById(R.id.rcv_recycle_bin);
        rl_recycle_bin_empty = (RelativeLayout) findViewById(R.id.rl_recycle_bin_empty);
        rcv_recycle_bin.setLayoutManager(new LinearLayoutManager(this));
        recycleBinAdapter = new RecycleBinAdapter();
        // bindToRecyclerView attaches the adapter to the list, and its child-click hooks rely on
        // this binding.
        recycleBinAdapter.bindToRecyclerView(rcv_recycle_bin);
    }

    @Override
    protected void initListener() {
        recycleBinAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    @Override
    protected void initData() {
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        recycleBinOption.getAllRecycleBinData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recycle_bin;
    }


    @Override
    public void resultAllRecycleBinData(List<AnswerMutiBean.ResultBean> results) {
        // A null or empty result shows the empty layout and clears the adapter with null, so stale
        // rows from an earlier load do not remain.
        if (results == null || results.size() == 0) {
            rl_recycle_bin_empty.setVisibility(View.VISIBLE);
            recycleBinAdapter.setNewData(null);
        } else {
            rl_recycle_bin_empty.setVisibility(View.GONE);
            recycleBinAdapter.setNewData(results);
        }
    }

    @Override
    public void resultoptionRecycleBinDataSuccess() {
        // Reloading the full list after a success drops the restored or deleted row from the
        // screen.
        initData();
    }

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The row is looked up by position in the adapter's current data.
            AnswerMutiBean.ResultBean resultBean = (AnswerMutiBean.ResultBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.ll_recycle_recv: {
                    ShowDialogUtils.getInstance().showProgressDialog(RecycleBinActivity.this, "请稍候...");
                    // Code 1 is sent for the recv button and code 2 for the delete button, each
                    // with the row's id.
                    recycleBinOption.optionRecycleBinData(1, resultBean.getId());
                    break;
                }
                case R.id.ll_recycle_delete: {
                    ShowDialogUtils.getInstance().showProgressDialog(RecycleBinActivity.this, "请稍候...");
                    recycleBinOption.optionRecycleBinData(2, resultBean.getId());
                    break;
                }
                case R.id.content: {
                    // The item id, problem mode 2 and the answer model name are stored before the
                    // web screen opens, since the jump itself passes no argument from here.
                    UserUtils.savevoluntarilyIndex(resultBean.getId());
                    UserUtils.setProblemMode(2);
                    UserUtils.setAnswerModel("NewSpecialBreakRecyclebin");
                    ClientFinance.jumpWebAc(RecycleBinActivity.this, null);
                    break;
                }
            }
        }
    };
}
