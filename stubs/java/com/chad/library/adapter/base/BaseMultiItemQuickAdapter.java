// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): adapter whose layout is chosen by each item's type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? mData.get(position).getItemType() : super.getItemViewType(position);
    }

    @Override
    int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
