/*
 * Lists every chapter-practice item for one outline id and one knowledge-point id, with
 * pull-to-refresh. The two ids arrive as arguments from newInstance and are read back in onCreate.
 * initView builds the list and adapter that initListener wires up, and both initData and each
 * refresh call getdata. getdata posts the ids with the user's credentials, fills the adapter from
 * the response, toggles the empty-state layout and, when data arrives, sets the host activity's
 * title to the first chapter name.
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

public class AllTestChapterListFragment extends BaseFragment {
    private String pointid;//知识点id
    private String dagangidid;//大纲id
    private SwipeRefreshLayout srl_testchapter_list;
    private ChapterTestListAdapter chapterTestListAdapter;
    private RelativeLayout rl_recycle_bin_empty;


    /**
     * onCreate reads these two keys from getArguments without a null check, so the fragment must
     * be built through this method.
     */
    public static AllTestChapterListFragment newInstance(String pointid,String dagangidid) {
        AllTestChapterListFragment fragment = new AllTestChapterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pointid",pointid);//知识点
        bundle.putString("dagangidid",dagangidid);//大纲
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pointid = getArguments().getString("pointid");
        dagangidid = getArguments().getString("dagangidid");
    }

    @Override
    protected void initView() {
        srl_testchapter_list = findView(R.id.srl_testchapter_list);
        rl_recycle_bin_empty = findView(R.id.rl_recycle_bin_empty);
        RecyclerView rcv_testchapter_list = findView(R.id.rcv_testchapter_list);
        rcv_testchapter_list.setLayoutManager(new LinearLayoutManager(getContext()));
        chapterTestListAdapter = new ChapterTestListAdapter();
        chapterTestListAdapter.bindToRecyclerView(rcv_testchapter_list);
    }

    @Override
    protected void initListener() {
        // The refresh layout and the adapter both come from initView, so this must run after it.
        srl_testchapter_list.setOnRefreshListener(onRefreshListener);
        chapterTestListAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void initData() {
        getdata();
    }

    /**
     * Item clicks are accepted but do nothing.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getdata();
        }
    };


    //获取章节练习中全部的数据
    public void getdata(){
        // The progress dialog opened here is closed in both callbacks below, and so is any running
        // refresh animation.
        ShowDialogUtils.getInstance().showProgressDialog(getActivity(),"请稍候...");

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id",UserUtils.getUserUid());
        map.put("token",UserUtils.getUserToken());
        map.put("course_id",UserUtils.getCurrentCourseId());
        // take_number, tixing, nanyidu and is_total are sent with the same fixed values on every
        // call; only the user, course and two ids vary.
        map.put("take_number","1000");
        map.put("dagang",dagangidid);
        map.put("zhishidian",pointid);
        map.put("tixing","");
        map.put("nanyidu","");
        map.put("is_total","1");
        HttpManager.doPost(AnswerMutiBean.class, "TabUserDefinedChapterExercise", map, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean dataModel) {
                List<AnswerMutiBean.ResultBean> resultBeanList = dataModel.getResult();
                // A null or empty result shows the empty-state layout, but the adapter is still
                // handed that same list below, replacing the rows shown before.
                if(resultBeanList == null || resultBeanList.size()==0){
                    rl_recycle_bin_empty.setVisibility(View.VISIBLE);
                }else {
                    rl_recycle_bin_empty.setVisibility(View.GONE);
                    // The cast expects the host to be ChapterClassifyListActivity and throws
                    // ClassCastException for any other host; a detached fragment gets null and
                    // skips the title.
                    ChapterClassifyListActivity attachedActivity = (ChapterClassifyListActivity)getActivity();
                    if (attachedActivity != null){
                        //以章节名作为页面标题
                        attachedActivity.setTitle(resultBeanList.get(0).getChapter_name());
                    }
                }
                chapterTestListAdapter.setNewData(resultBeanList);
                ShowDialogUtils.getInstance().dismiss();
                // The refresh indicator is stopped only if a swipe started it; a load from
                // initData has only the dialog to close.
                if (srl_testchapter_list.isRefreshing())
                    srl_testchapter_list.setRefreshing(false);
            }
            @Override
            public void onError(String error) {
                ShowToast.showToast(error);
                ShowDialogUtils.getInstance().dismiss();
                if (srl_testchapter_list.isRefreshing())
                    srl_testchapter_list.setRefreshing(false);
                // On failure the empty-state layout is shown while the adapter keeps the rows it
                // already had.
                rl_recycle_bin_empty.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_testchapterlist;
    }
}
