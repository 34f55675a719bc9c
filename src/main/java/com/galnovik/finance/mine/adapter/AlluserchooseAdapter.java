/*
 * Binds each preference group to a row that holds its name followed by a colon and a horizontal
 * nested list of its sub-items. Each bind creates a fresh AlluserchooseItemAdapter, attaches it to
 * the row's RecyclerView and hands it the whole group, so click state is kept in the group's beans
 * rather than in any adapter.
 */
package com.galnovik.finance.mine.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galnovik.finance.R;
import com.galnovik.finance.mine.model.PersonalitySettingBean;
import com.galnovik.finance.view.CustomLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AlluserchooseAdapter extends BaseQuickAdapter<PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean, BaseViewHolder> {

    /**
     * Needed only to build the nested list's layout manager in convert.
     */
    private final Context context;

    public  AlluserchooseAdapter(Context context) {
        super(R.layout.ad_alluserchoose_item);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalitySettingBean.ResultBean.PreferenceListBean.UserChooseBean item) {
      helper.setText(R.id.tv_alluserchoose_title,item.getName()+":");
        RecyclerView rcv_alluserchoose_subitem=helper.getView(R.id.rcv_alluserchoose_subitem);
        rcv_alluserchoose_subitem.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // A recycled row gets a new adapter on every bind, and selections survive only because
        // clicks write them into the beans.
        AlluserchooseItemAdapter adapter = new AlluserchooseItemAdapter();
        adapter.bindToRecyclerView(rcv_alluserchoose_subitem);
        adapter.setData(item);
    }
}
