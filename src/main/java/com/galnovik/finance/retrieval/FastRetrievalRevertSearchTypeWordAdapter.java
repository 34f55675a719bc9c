/*
 * Uses the same word-row layout as the tag adapter, but binds question-type beans and shows each
 * bean's name.
 */
package com.galnovik.finance.retrieval;

import com.galnovik.finance.R;
import com.galnovik.mvparm.http.httpbean.FastretrievalWordsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FastRetrievalRevertSearchTypeWordAdapter extends BaseQuickAdapter<FastretrievalWordsBean.ResultBean.QuestTypeListBean,BaseViewHolder>{

    public FastRetrievalRevertSearchTypeWordAdapter() {
        super(R.layout.ad_revert_search_wordlist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FastretrievalWordsBean.ResultBean.QuestTypeListBean item) {
        helper.setText(R.id.tv_word_name,item.getName());
        // Child clicks on the delete icon come with the row position, which maps back to this
        // adapter's bean list.
        helper.addOnClickListener(R.id.iv_word_delete);
    }
}
