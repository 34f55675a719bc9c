/*
 * Grid layout manager that disables vertical scrolling so the grid measures its full content
 * inside a parent that scrolls.
 */
package com.galnovik.finance.view.reportcolumn;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class CustomGrildeLayoutManager extends GridLayoutManager {
    public CustomGrildeLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGrildeLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * With vertical scrolling off, the parent gets vertical swipes on this grid.
     */
    @Override
    public boolean canScrollVertically() {
        return false;//禁止竖直滚动
    }

    /**
     * Auto-measure lets wrap_content size the grid to all of its rows.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
