/*
 * Loads and shows one list of chapter exercises, chosen by the pointid and dagangidid ids, from a
 * single POST request. newInstance puts both ids into the arguments, and onCreate reads them back
 * into fields. initView builds the RecyclerView and its adapter, and initListener wires
 * pull-to-refresh to them. getdata runs both on first load and on each refresh. Its callbacks
 * dismiss the progress dialog, stop the refresh spinner and switch the empty view, whether the
 * request succeeds or fails.
 */
package com.galnovik.finance.chapteritem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseFragment;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class DoTestChapterListFragment extends BaseFragment {

    private SwipeRefreshLayout srl_testchapter_list;
    private RelativeLayout rl_recycle_bin_empty;
    private ChapterTestListAdapter chapterTestListAdapter;
    private String pointid;
    private String dagangidid;

    /**
     * The ids travel in the arguments Bundle rather than a constructor so they survive the system
     * re-creating the fragment; onCreate reads them back under the same two keys.
     */
    public static DoTestChapterListFragment newInstance(String pointid,String dagangidid){
        DoTestChapterListFragment doTestChapterListFragment = new DoTestChapterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pointid",pointid);
        bundle.putString("dagangidid",dagangidid);
        doTestChapterListFragment.setArguments(bundle);
        return doTestChapterListFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() only carries these keys when the fragment came from newInstance.
        pointid = getArguments().getString("pointid");
        dagangidid = getArguments().getString("dagangidid");

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_testchapterlist;
    }

    @Override
    protected void initView() {
        srl_testchapter_list = (SwipeRefreshLayout) findView(R.id.srl_testchapter_list);
        RecyclerView rcv_testchapter_list = (RecyclerView) findView(R.id.rcv_testchapter_list);
        rl_recycle_bin_empty = (RelativeLayout) findView(R.id.rl_recycle_bin_empty);
        rcv_testchapter_list.setLayoutManager(new LinearLayoutManager(getContext()));
        chapterTestListAdapter = new ChapterTestListAdapter();
        // bindToRecyclerView attaches the adapter to this RecyclerView and lets the adapter keep a
        // reference to it.
        chapterTestListAdapter.bindToRecyclerView(rcv_testchapter_list);
    }

    @Override
    protected void initListener() {
        // Both listeners are set on objects created in initView, so initView has to have run
        // before this.
        srl_testchapter_list.setOnRefreshListener(onRefreshListener);
        chapterTestListAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void initData() {
        getdata();
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){

        @Override
        public void onRefresh() {
            getdata();
        }
    };

    public void getdata(){
        // Both callbacks below dismiss this dialog, so it never outlives the request.
        ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "请稍候...");
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("token",UserUtils.getUserToken());
        map.put("course_id", UserUtils.getCurrentCourseId());
        // Asks for up to 1000 items in one request; this fragment does no paging.
        map.put("take_number","1000");
        map.put("dagang",dagangidid);
        map.put("zhishidian",pointid);
        // Only dagang and zhishidian narrow the query; these two keys are sent as empty strings.
        map.put("tixing","");
        map.put("nanyidu","");
        map.put("is_total","0");
        HttpManager.doPost(AnswerMutiBean.class, "TabUserDefinedChapterExercise", map, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean bean) {
                List<AnswerMutiBean.ResultBean> result = bean.getResult();
                // A null result and an empty list are treated alike. Either way setNewData still
                // runs, so rows from an earlier load are cleared and not left on screen.
                if (result == null || result.size() == 0){
                    rl_recycle_bin_empty.setVisibility(View.VISIBLE);
                }else {
                    rl_recycle_bin_empty.setVisibility(View.GONE);
                }
                chapterTestListAdapter.setNewData(result);
                ShowDialogUtils.getInstance().dismiss();
                // The spinner is only active for swipe-started loads, so the first load from
                // initData skips this.
                if (srl_testchapter_list.isRefreshing()){
                    srl_testchapter_list.setRefreshing(false);
                }
            }

            @Override
            public void onError(String message) {
                ShowToast.showToast(message);
                ShowDialogUtils.getInstance().dismiss();
                if (srl_testchapter_list.isRefreshing()){
                    srl_testchapter_list.setRefreshing(false);
                }
                // On error the empty view is shown, but the adapter keeps whatever rows it last
                // held.
                rl_recycle_bin_empty.setVisibility(View.VISIBLE);
            }
        });
    }
}
