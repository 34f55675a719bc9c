/*
 * Linear layout manager that refuses vertical scrolling and keeps auto-measure on. The
 * RecyclerView measures to its content, and vertical drags are left to its parents.
 */
package com.galnovik.finance.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;//禁止竖直滚动
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
