/*
 * Shows a paged list of the user's collected questions for the current course, with
 * pull-to-refresh, load-more and removal of single items. The initial load, the refresh listener
 * and the load-more listener all call getCollectData with the offset kept in offset_number. Its
 * callback either replaces the adapter's data (offset 0) or appends to it. Tapping an item's
 * content saves the loaded list and the tapped id through UserUtils and opens the web answering
 * screen. Tapping the row's other click target posts an un-collect request and then reloads from
 * offset 0.
 */
package com.galnovik.finance.collect;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.view.MyLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class TestCollectActivity extends BaseToolBarActivity {

    private SwipeRefreshLayout srl_testcollect;
    private TestCollectAdapter testCollectAdapter;
    private RelativeLayout rl_recycle_bin_empty;
    private RecyclerView rcv_testcollect;
    /**
     * Created once, from the first successful reply, and keeps that reply's state and total count;
     * the content click fills its result with the current rows before saving it.
     */
    private AnswerMutiBean answerBean;
    private MyLoadingDialog myLoadingDialog;


    @Override
    protected int getContentView() {
        return R.layout.activity_test_collect;
    }

    @Override
    protected void initView() {
        setTitle("题库收藏");
        srl_testcollect = findViewById(R.id.srl_testcollect);
        rcv_testcollect = findViewById(R.id.rcv_testcollect);
        rl_recycle_bin_empty = findViewById(R.id.rl_recycle_bin_empty);
        rcv_testcollect.setLayoutManager(new LinearLayoutManager(this));
        testCollectAdapter = new TestCollectAdapter();
        testCollectAdapter.bindToRecyclerView(rcv_testcollect);
    }
    @Override
    protected void initListener() {
        srl_testcollect.setOnRefreshListener(onRefreshListener);
        testCollectAdapter.setOnItemChildClickListener(onItemChildClickListener);
        testCollectAdapter.setOnLoadMoreListener(requestLoadMoreListener,rcv_testcollect);
    }


    @Override
    protected void initData() {
        myLoadingDialog = new MyLoadingDialog(TestCollectActivity.this);
        myLoadingDialog.showdialog();
        offset_number = 0;
        getCollectData(offset_number);
    }

    /**
     * Offset of the latest page request: it is advanced by TAKE_NUMBER before each load-more
     * request, and reset to 0 on the initial load, on refresh and after an item is removed.
     */
    private int offset_number = 0;
    private final int TAKE_NUMBER = 10;

    BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Example: the first page is requested at 0, the first load-more at 10, and the next
            // at 20.
            offset_number += TAKE_NUMBER;
            getCollectData(offset_number);
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            offset_number = 0;
            getCollectData(offset_number);
        }
    };

    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked row's data; both branches use its id.
            AnswerMutiBean.ResultBean item = (AnswerMutiBean.ResultBean) adapter.getData().get(position);
            if (view.getId() == R.id.content){
                //题目
                answerBean.setResult(testCollectAdapter.getData());
                UserUtils.saveCollectTest(answerBean);
                UserUtils.setAnswerModel("NewSpecialBreakQuestStoreGetList");
                UserUtils.setProblemMode(2);
                UserUtils.savevoluntarilyIndex(item.getId());
                ClientFinance.jumpWebAc(TestCollectActivity.this,null);
            }else {
                //取消收藏
                collectHandle(item.getId());
            }
        }
    };

    /**
     * The parameter shadows the field, so each reply is handled using the offset it was requested
     * with, even if the field has changed since.
     */
    public void getCollectData(final int offset_number){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("token",UserUtils.getUserToken());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("offset_number",String.valueOf(offset_number));
        map.put("take_number",String.valueOf(TAKE_NUMBER));
        HttpManager.doPost(AnswerMutiBean.class, "NewSpecialBreakQuestStoreGetList", map, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean bean) {
                Log.e("ts", "onSuccess: "+ShowDialogUtils.getInstance().isShowIng() );
                // Later replies never overwrite the state and total count kept from the first
                // reply.
                if (answerBean == null){
                    answerBean = new AnswerMutiBean();
                    answerBean.setState(bean.getState());
                    answerBean.setTotal_count(bean.getTotal_count());
                }
                if (srl_testcollect.isRefreshing()){
                    srl_testcollect.setRefreshing(false);
                }
                List<AnswerMutiBean.ResultBean> result = bean.getResult();
                // An empty page at offset 0 means there are no collected items, so the empty view
                // is shown and the list is cleared; at a higher offset it only means paging has
                // reached the end.
                if (result == null || result.size() == 0){
                    if (offset_number == 0){
                        rl_recycle_bin_empty.setVisibility(View.VISIBLE);
                        testCollectAdapter.setNewData(null);
                    }else {
                        testCollectAdapter.loadMoreEnd();
                    }
                }else {
                    if (offset_number == 0){
                        rl_recycle_bin_empty.setVisibility(View.GONE);
                        // Replacing rather than appending drops stale rows after a refresh or
                        // removal.
                        testCollectAdapter.setNewData(result);
                    }else {
                        testCollectAdapter.loadMoreComplete();
                        testCollectAdapter.addData(result);
                    }
                }
                // Every successful reply dismisses this dialog, including refresh and load-more
                // replies that never showed it.
                myLoadingDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                myLoadingDialog.dismiss();
                ShowToast.showToast(message);
                if (srl_testcollect.isRefreshing()){
                    srl_testcollect.setRefreshing(false);
                }
                if (offset_number == 0){
                    rl_recycle_bin_empty.setVisibility(View.VISIBLE);
                    testCollectAdapter.setNewData(null);
                }else {
                    // Steps the field back one page so the next load-more asks for the same page
                    // again; e.g. a failed request at 20 sets the field to 10, and the retry
                    // advances it back to 20.
                    TestCollectActivity.this.offset_number = offset_number - TAKE_NUMBER;
                    testCollectAdapter.loadMoreFail();
                }
            }
        });
    }

    public void collectHandle(int id){
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("token",UserUtils.getUserToken());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("id",String.valueOf(id));
        map.put("is_store",String.valueOf(0));
        // This shared progress dialog is dismissed in both callbacks below.
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        HttpManager.doPost(ResponseBean.class, "NewSpecialBreakQuestStoreOp", map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                ShowDialogUtils.getInstance().dismiss();
                ToastUtils.show("取消收藏成功");
                // Reloads from the first page, so the removed row disappears and the empty view
                // appears if nothing is left.
                offset_number = 0;
                getCollectData(offset_number);
            }

            @Override
            public void onError(String message) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(message);
            }
        });
    }
}
