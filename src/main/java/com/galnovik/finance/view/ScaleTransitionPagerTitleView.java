/*
 * Extends the library's color-changing pager tab so the title also scales between mMinScale and
 * full size. The scale changes linearly with the enter or leave fraction that the indicator
 * reports.
 */
package com.galnovik.finance.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.83f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) { // 进入到获得焦点的状态, enterPercent代表从没获得焦点到获得焦点，暴露出来程度
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Goes from mMinScale at 0 to 1 at 1; with 0.83 and enterPercent 0.5 the scale is 0.83 +
        // 0.17 × 0.5 = 0.915.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { // 从获得焦点到未获得焦点的状态，leavePercent代表从获得焦点到没获得焦点，隐藏的程度
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter, from 1 down to mMinScale; leavePercent 0.5 also gives 0.915, so the
        // two tabs scale in step.
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getMinScale() {
        return mMinScale;
    }

    /**
     * Takes effect at the next onEnter or onLeave; the current scale is not updated.
     */
    public void setMinScale(float minScale) {
        this.mMinScale = minScale;
    }
}
