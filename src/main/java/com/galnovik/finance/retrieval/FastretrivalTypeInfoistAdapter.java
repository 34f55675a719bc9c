/*
 * Shows type or difficulty options as name-and-selector rows and toggles an option's isSlected
 * flag when its row is tapped. The flag lives on the bean, and convert reads it back to set the
 * selector's selected state.
 */
package com.galnovik.finance.retrieval;

import android.view.View;

import com.galnovik.finance.R;
import com.galnovik.mvparm.http.httpbean.FastretrievalWordsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FastretrivalTypeInfoistAdapter extends BaseQuickAdapter<FastretrievalWordsBean.ResultBean.QuestTypeListBean, BaseViewHolder> {

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it. After flipping the flag, it calls setNewData with the same list to
     * redraw every row.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<FastretrievalWordsBean.ResultBean.QuestTypeListBean> mData = adapter.getData();
            FastretrievalWordsBean.ResultBean.QuestTypeListBean mTypeListBean = mData.get(position);
            mTypeListBean.setSlected(!mTypeListBean.isSlected());
            setNewData(mData);
        }
    };

    public FastretrivalTypeInfoistAdapter() {
        super(R.layout.ad_fastretrival_typeinfolist_item);
        setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void convert(BaseViewHolder helper, FastretrievalWordsBean.ResultBean.QuestTypeListBean item) {
        helper.setText(R.id.iv_typelist_item_name, item.getName());
        helper.getView(R.id.iv_typelist_item_selector).setSelected(item.isSlected());
    }
}
