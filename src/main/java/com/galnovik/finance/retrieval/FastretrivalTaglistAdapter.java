/*
 * Binds quick-search tag beans to list rows. Each row shows the tag name and marks its text view
 * selected from the bean's isSlected flag, so changing the selection means updating the bean and
 * rebinding.
 */
package com.galnovik.finance.retrieval;

import com.galnovik.finance.R;
import com.galnovik.mvparm.http.httpbean.FastretrievalWordsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FastretrivalTaglistAdapter extends BaseQuickAdapter<FastretrievalWordsBean.ResultBean.QuestTagListBean, BaseViewHolder> {

    public FastretrivalTaglistAdapter() {
        super(R.layout.ad_fastretrival_taglist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FastretrievalWordsBean.ResultBean.QuestTagListBean item) {
        helper.setText(R.id.tv_tagitem_name, item.getTagName());
        helper.getView(R.id.tv_tagitem_name).setSelected(item.isSlected());
    }
}
