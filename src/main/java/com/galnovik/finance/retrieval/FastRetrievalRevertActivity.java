/*
 * Shows the questions that match a fast-retrieval selection and lets the user narrow it by
 * removing type or difficulty chips. initData reads the chosen tags, types and difficulties from
 * the launching bundle and hands them to the operate object, which was built with this activity as
 * its callback. resultAllSlectedSearchStr keeps the three query strings and requests the search,
 * and resultSearchdata redraws the chip rows and the result list. Removing a type or difficulty
 * chip edits the same selection lists and restarts that chain, so the query strings are rebuilt
 * from those lists each time. Tapping a question stores the current query strings and the question
 * id through UserUtils before ClientFinance.jumpWebAc is called.
 */
package com.galnovik.finance.retrieval;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.chapteritem.ChapterTestListAdapter;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.http.httpbean.FastretrievalWordsBean;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速检索结果界面
 */
public class FastRetrievalRevertActivity extends BaseToolBarActivity implements FastretrievalRevertDataCallback {
    /**
     * Built in initView with this activity as its callback, and it must exist before initData and
     * the chip handlers call it.
     */
    private FastretrievalRevertDataOperate fastretrievalRevertDataOperate;
    private RelativeLayout rl_quicesearch_empty;

    private FastRetrievalRevertSearchTagWordAdapter fastRetrievalRevertSearchTagWordAdapter;
    private FastRetrievalRevertSearchTypeWordAdapter fastRetrievalRevertSearchTypeWordAdapter;
    /**
     * The difficulty chips reuse the type-chip adapter class, since both rows hold
     * QuestTypeListBean items.
     */
    private FastRetrievalRevertSearchTypeWordAdapter fastRetrievalRevertSearchDiffWordAdapter;
    private ChapterTestListAdapter searchDetailListAdapter;
    /**
     * Separator views whose visibility checkLineShow derives from how many type and difficulty
     * chips are shown.
     */
    private View view_lineone;
    private View view_linetwo;

    //传递過來的所有小标签
    private ArrayList<String> allSelectedTag;
    //传递过來的所有类型标签
    private ArrayList<FastretrievalWordsBean.ResultBean.QuestTypeListBean> allSelectedType;
    //传递过来的所有难度标签
    private ArrayList<FastretrievalWordsBean.ResultBean.QuestTypeListBean> allSelectedDiffculty;
    //接口需要的字符串
    private String selctedtagNameStr;
    private String selctedtypeNameStr;
    private String selcteddiffcultyNameStr;

    @Override
    protected int getContentView() {
        return R.layout.activity_fast_retrieval_revert;
    }

    @Override
    protected void initView() {
        setTitle("检索结果");
        fastretrievalRevertDataOperate =new FastretrievalRevertDataOperate(this);
        rl_quicesearch_empty=(RelativeLayout)findViewById(R.id.rl_quicesearch_empty);

        RecyclerView rcv_search_list=(RecyclerView)findViewById(R.id.rcv_search_list);

        //词的展示
        RecyclerView rcv_searchtagwords=(RecyclerView)findViewById(R.id.rcv_searchtagwords);
        view_lineone=findViewById(R.id.view_lineone);
        view_linetwo=findViewById(R.id.view_linetwo);
        RecyclerView rcv_searchtypewords=(RecyclerView)findViewById(R.id.rcv_searchtypewords);
        RecyclerView rcv_searchdiffcultywords=(RecyclerView)findViewById(R.id.rcv_searchdiffcultywords);

        // Each of the three chip rows scrolls horizontally.
        rcv_searchtagwords.setLayoutManager(new CustomLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rcv_searchtypewords.setLayoutManager(new CustomLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rcv_searchdiffcultywords.setLayoutManager(new CustomLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));

        fastRetrievalRevertSearchTagWordAdapter=new FastRetrievalRevertSearchTagWordAdapter();
        fastRetrievalRevertSearchTagWordAdapter.bindToRecyclerView(rcv_searchtagwords);

        fastRetrievalRevertSearchTypeWordAdapter=new FastRetrievalRevertSearchTypeWordAdapter();
        fastRetrievalRevertSearchTypeWordAdapter.bindToRecyclerView(rcv_searchtypewords);

        fastRetrievalRevertSearchDiffWordAdapter=new FastRetrievalRevertSearchTypeWordAdapter();
        fastRetrievalRevertSearchDiffWordAdapter.bindToRecyclerView(rcv_searchdiffcultywords);

        //搜索的结果列表
        rcv_search_list.setLayoutManager(new LinearLayoutManager(this));
        searchDetailListAdapter=new ChapterTestListAdapter();
        searchDetailListAdapter.bindToRecyclerView(rcv_search_list);


    }

    @Override
    protected void initListener() {
        searchDetailListAdapter.setOnItemClickListener(onItemClickListener);
        fastRetrievalRevertSearchTagWordAdapter.setOnItemClickListener(onTagWordDelete);
        fastRetrievalRevertSearchTypeWordAdapter.setOnItemClickListener(onTypeWordDelete);
        fastRetrievalRevertSearchDiffWordAdapter.setOnItemClickListener(onDiffWordDelete);
        fastRetrievalRevertSearchTypeWordAdapter.setOnItemChildClickListener(onWordDeleteIconClick);
        fastRetrievalRevertSearchDiffWordAdapter.setOnItemChildClickListener(onWordDeleteIconClick);

    }

    @Override
    protected void initData() {
        // These keys match the ones FastretrievalActivity puts before jumping here. The extras are
        // read without a null check, so this screen expects to be started with that bundle.
        Bundle bundle=getIntent().getExtras();
        allSelectedTag=bundle.getStringArrayList("allSelectedTag");
        allSelectedType=bundle.getParcelableArrayList("allSelectedType");
        allSelectedDiffculty=bundle.getParcelableArrayList("allSelectedDiffculty");
        // No search is made here; it is requested later from resultAllSlectedSearchStr, once the
        // three joined strings are known.
        fastretrievalRevertDataOperate.getAllSlectedSearchStr(allSelectedTag,allSelectedType,allSelectedDiffculty);
    }

    @Override
    public void resultAllSlectedSearchStr(String selctedtagNameStr, String selctedtypeNameStr, String selcteddiffcultyNameStr) {
        this.selctedtagNameStr=selctedtagNameStr;
        this.selctedtypeNameStr=selctedtypeNameStr;
        this.selcteddiffcultyNameStr=selcteddiffcultyNameStr;
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        fastretrievalRevertDataOperate.getSearchdata(selctedtagNameStr,selctedtypeNameStr,selcteddiffcultyNameStr);

    }

    @Override
    public void resultSearchdata(AnswerMutiBean answerMutiBean) {
        // The chip rows are refreshed on every result, including empty ones, so after a chip is
        // removed the rows match the lists the new query was built from.
        fastRetrievalRevertSearchTagWordAdapter.setNewData(allSelectedTag);
        fastRetrievalRevertSearchTypeWordAdapter.setNewData(allSelectedType);
        fastRetrievalRevertSearchDiffWordAdapter.setNewData(allSelectedDiffculty);
        checkLineShow();

        // A null bean, a null result list and an empty list are all treated alike: the empty panel
        // is shown and the result adapter is not touched.
        if(answerMutiBean==null||answerMutiBean.getResult()==null||answerMutiBean.getResult().size()==0) {
            rl_quicesearch_empty.setVisibility(View.VISIBLE);
            return;
        }else {
            rl_quicesearch_empty.setVisibility(View.GONE);
            searchDetailListAdapter.setNewData(answerMutiBean.getResult());
        }

    }

    /**
     * view_linetwo depends only on the type chips, while view_lineone stays visible if either row
     * has chips. For example, with no types and one difficulty, line two is hidden and line one is
     * shown.
     */
    private void checkLineShow() {
       List<FastretrievalWordsBean.ResultBean.QuestTypeListBean> questTypeList= fastRetrievalRevertSearchTypeWordAdapter.getData();
        List<FastretrievalWordsBean.ResultBean.QuestTypeListBean> questDiffList= fastRetrievalRevertSearchDiffWordAdapter.getData();
        view_linetwo.setVisibility(questTypeList.size()==0?View.GONE:View.VISIBLE);
        view_lineone.setVisibility(questTypeList.size()==0&&questDiffList.size()==0?View.GONE:View.VISIBLE);

    }
    //试题点击事件
    BaseQuickAdapter.OnItemClickListener onItemClickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the adapter's current data, which resultSearchdata set to the
            // result list of the last search.
            List<AnswerMutiBean.ResultBean> answerList=adapter.getData();
            AnswerMutiBean.ResultBean answerDetailBean=answerList.get(position);
            // Before ClientFinance.jumpWebAc is called with no bundle, the question id, problem
            // mode, answer model and the three query strings are all stored through UserUtils.
            UserUtils.savevoluntarilyIndex(answerDetailBean.getId());
            UserUtils.setProblemMode(2);
            //自主查询需要做的操作
            UserUtils.setAnswerModel("NewSpecialBreakQuickSearchStart");
            UserUtils.saveQuickWord(selctedtagNameStr,selctedtypeNameStr,selcteddiffcultyNameStr);
            ClientFinance.jumpWebAc(FastRetrievalRevertActivity.this,null);
        }
    };
    //标签点击事件
    BaseQuickAdapter.OnItemClickListener onTagWordDelete=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        }
    };
    //类型标签点击事件
    BaseQuickAdapter.OnItemClickListener onTypeWordDelete =new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
             // The position lines up with an index in allSelectedType because resultSearchdata
             // handed that list to this adapter. Removing the entry and rebuilding the strings
             // reruns the search without that chip.
             allSelectedType.remove(position);
            fastretrievalRevertDataOperate.getAllSlectedSearchStr(allSelectedTag,allSelectedType,allSelectedDiffculty);
        }
    };
    //难度标签点击事件
    BaseQuickAdapter.OnItemClickListener onDiffWordDelete=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Works like the type handler, but removes the entry from allSelectedDiffculty.
            allSelectedDiffculty.remove(position);
            fastretrievalRevertDataOperate.getAllSlectedSearchStr(allSelectedTag,allSelectedType,allSelectedDiffculty);
        }
    };
    //类型、难度标签的删除图标点击事件，同点击标签
    BaseQuickAdapter.OnItemChildClickListener onWordDeleteIconClick=new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            (adapter==fastRetrievalRevertSearchTypeWordAdapter?onTypeWordDelete:onDiffWordDelete).onItemClick(adapter,view,position);
        }
    };

}
