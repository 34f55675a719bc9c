/*
 * Lists data types with a selection marker and flips an item's selection on each click, so any
 * number of items can be selected. The flag lives in each CleanDataType, so callers read the
 * selection from the adapter's data list.
 */
package com.galnovik.finance.mine.adapter;

import android.view.View;

import com.galnovik.finance.R;
import com.galnovik.finance.mine.model.DataRecordAllSlecteBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DataRecordAllTypeSelectAdapter extends BaseQuickAdapter<DataRecordAllSlecteBean.ResultBean.CleanDataType,BaseViewHolder>{

    public DataRecordAllTypeSelectAdapter() {
        super(R.layout.ad_all_typeselect_item);
        setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataRecordAllSlecteBean.ResultBean.CleanDataType item) {
        helper.setText(R.id.iv_typelist_item_name,item.getTypeName());
        helper.getView(R.id.iv_typelist_item_selector).setSelected(item.isSleceted());
    }


    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<DataRecordAllSlecteBean.ResultBean.CleanDataType> all = adapter.getData();
            DataRecordAllSlecteBean.ResultBean.CleanDataType cleanDataType = all.get(position);
            boolean sleceted = cleanDataType.isSleceted();
            cleanDataType.setSleceted(!sleceted);
            // Passing the same list back redraws every row; no other item's flag changes, unlike a
            // single-choice list.
            setNewData(all);
        }
    };
}
