/*
 * Binds plain strings into word rows, each with a delete icon whose taps reach the adapter's
 * child-click listener.
 */
package com.galnovik.finance.retrieval;

import com.galnovik.finance.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FastRetrievalRevertSearchTagWordAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    public FastRetrievalRevertSearchTagWordAdapter() {
        super(R.layout.ad_revert_search_wordlist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_word_name,item);
        // Registering the icon lets the host tell delete taps apart from taps on the whole row.
        helper.addOnClickListener(R.id.iv_word_delete);

    }
}
