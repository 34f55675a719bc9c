/*
 * Lets the user pick a tag plus optional question types and difficulties, then opens the result
 * screen with that selection. initData shows a progress dialog and asks the operate object for the
 * word lists. These arrive in resultAllWords and fill a three-column tag grid and a vertical list
 * whose two entries are the type list and the difficulty list. Tag taps keep at most one tag
 * selected and mirror whether one is chosen in the go button's selected state. The button's click
 * handler checks that state, then packs the selected items into a bundle for
 * FastRetrievalRevertActivity.
 */
package com.galnovik.finance.retrieval;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.galnovik.finance.view.reportcolumn.CustomGrildeLayoutManager;
import com.galnovik.mvparm.http.httpbean.FastretrievalWordsBean;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速检索
 */
public class FastretrievalActivity extends BaseToolBarActivity implements FastretrievalDataCallback {
    private FastretrivalTaglistAdapter fastretrivalTaglistAdapter;
    private FastretrivalTypeistAdapter fastretrivalTypeistAdapter;
    private FastretrievalDataOperate fastretrievalDataOperate;

    private TextView mTv_fastretrival_goto;//跳转按钮
    @Override
    protected int getContentView() {
        return R.layout.activity_fastretrieval;
    }

    @Override
    protected void initView() {
        setTitle("快速检索");
        fastretrievalDataOperate=new FastretrievalDataOperate(this);

        RecyclerView rcv_fastretrival_taglist=(RecyclerView) findViewById(R.id.rcv_fastretrival_taglist);
        RecyclerView rcv_fastretrival_typelist=(RecyclerView) findViewById(R.id.rcv_fastretrival_typelist);
        mTv_fastretrival_goto=(TextView)findViewById(R.id.tv_fastretrival_goto);

        // The tags are laid out in a grid of three columns.
        rcv_fastretrival_taglist.setLayoutManager(new CustomGrildeLayoutManager(this,3));
        fastretrivalTaglistAdapter =new FastretrivalTaglistAdapter();
        fastretrivalTaglistAdapter.bindToRecyclerView(rcv_fastretrival_taglist);

        rcv_fastretrival_typelist.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        fastretrivalTypeistAdapter =new FastretrivalTypeistAdapter(this);
        fastretrivalTypeistAdapter.bindToRecyclerView(rcv_fastretrival_typelist);
    }

    @Override
    protected void initListener() {
        mTv_fastretrival_goto.setOnClickListener(onClickListener);
        fastretrivalTaglistAdapter.setOnItemClickListener(onTagItemClickListener);
    }

    @Override
    protected void initData() {
        ShowDialogUtils.getInstance().showProgressDialog(this,"获取检索词,请稍后");
        fastretrievalDataOperate.getFastretrievalData();
    }

    @Override
    public void resultAllWords(FastretrievalWordsBean.ResultBean allWordsBean) {
        fastretrivalTaglistAdapter.setNewData(allWordsBean.getQuestTagList());
        // The order of these two adds is relied on: the go handler reads index 0 as the types and
        // index 1 as the difficulties.
        List<List<FastretrievalWordsBean.ResultBean.QuestTypeListBean>> allListWord=new ArrayList<>();
        allListWord.add(allWordsBean.getQuestTypeList());
        allListWord.add(allWordsBean.getQeustDifficultyList());
        fastretrivalTypeistAdapter.setNewData(allListWord);



    }
    //选择标签事件
    BaseQuickAdapter.OnItemClickListener onTagItemClickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<FastretrievalWordsBean.ResultBean.QuestTagListBean> datalist= adapter.getData();
            // Clearing every other tag before toggling the tapped one makes selection
            // single-choice. With A selected, tapping B leaves only B selected, and tapping B
            // again leaves none.
            for(int i=0;i<datalist.size();i++){
                if(i!=position)
                    datalist.get(i).setSlected(false);
            }
            FastretrievalWordsBean.ResultBean.QuestTagListBean questTagListBean=datalist.get(position);
            questTagListBean.setSlected(!questTagListBean.isSlected());
            // Counting after the toggle can only give 0 or 1, so the button ends up selected
            // exactly when a tag is chosen.
            int alreadyslected=0;
            for(FastretrievalWordsBean.ResultBean.QuestTagListBean tagbean:datalist){
                if(tagbean.isSlected())
                    alreadyslected++;
            }
            mTv_fastretrival_goto.setSelected(alreadyslected!=0);
            // Setting the same list again refreshes the grid, so the cleared and toggled flags
            // become visible.
            fastretrivalTaglistAdapter.setNewData(datalist);
        }
    };
    //跳转事件
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The button's selected state stands for a chosen tag, so only a tag is required; the
            // type and difficulty lists may be empty.
            if(!mTv_fastretrival_goto.isSelected()){
                ShowToast.showToast("请至少选择一个标签后继续");
                return;
            }

            //按钮集合
            List<FastretrievalWordsBean.ResultBean.QuestTagListBean> alltaglist= fastretrivalTaglistAdapter.getData();
            List<List<FastretrievalWordsBean.ResultBean.QuestTypeListBean>> alltypelist= fastretrivalTypeistAdapter.getData();
            List<FastretrievalWordsBean.ResultBean.QuestTypeListBean> typelist=alltypelist.get(0);
            List<FastretrievalWordsBean.ResultBean.QuestTypeListBean> diffunltlist=alltypelist.get(1);
            //获取所有选中的小标签+类型+难度
            ArrayList<String> allSelectedTag=new ArrayList<>();
            ArrayList<FastretrievalWordsBean.ResultBean.QuestTypeListBean> allSelectedType=new ArrayList<>();
            ArrayList<FastretrievalWordsBean.ResultBean.QuestTypeListBean> allSelectedDiffculty=new ArrayList<>();


            // Tags are passed on as names only, while types and difficulties go as whole beans
            // through putParcelableArrayList, which requires those beans to be Parcelable.
            for(FastretrievalWordsBean.ResultBean.QuestTagListBean questTagListBean:alltaglist){
                if(questTagListBean.isSlected())
                    allSelectedTag.add(questTagListBean.getTagName());
            }

            for(FastretrievalWordsBean.ResultBean.QuestTypeListBean questTypeListBean:typelist){
                if(questTypeListBean.isSlected())
                    allSelectedType.add(questTypeListBean);
            }

            for(FastretrievalWordsBean.ResultBean.QuestTypeListBean questTypeListBean:diffunltlist){
                if(questTypeListBean.isSlected())
                    allSelectedDiffculty.add(questTypeListBean);
            }
            Bundle bundle=new Bundle();
            // These keys must match the ones FastRetrievalRevertActivity reads in initData.
            bundle.putStringArrayList("allSelectedTag",allSelectedTag);
            bundle.putParcelableArrayList("allSelectedType",allSelectedType);
            bundle.putParcelableArrayList("allSelectedDiffculty",allSelectedDiffculty);
            jump(FastRetrievalRevertActivity.class,bundle,false);


        }
    };


}
