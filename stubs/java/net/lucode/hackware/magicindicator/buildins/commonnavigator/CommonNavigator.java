// Stand-in for MagicIndicator by hackware1993 (not served): the navigator inside a MagicIndicator: a row of title views (equal widths in adjust mode, else a horizontally scrolling row) with the indicator behind them, following the pager's selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private boolean mAdjustMode;
    private boolean mSmoothScroll = true;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAttached;

    private HorizontalScrollView mScrollView; // only outside adjust mode
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private IPagerIndicator mIndicator;

    private int mSelectedIndex;
    private float[] mFractions = new float[0]; // how selected each title is now, 0..1
    private float mLastScrollPosition;
    private boolean mDragged; // the user has dragged the pager since it was last at rest
    private boolean mJumping; // a selection not made by dragging: the titles are already in their final state

    public CommonNavigator(Context context) {
        super(context);
    }

    /** true: the titles share the navigator's width equally; false: they keep their own width and the row scrolls. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        if (mAttached) {
            init();
        }
    }

    /** Outside adjust mode: whether the row scrolls smoothly (or jumps) to bring a newly selected title into view. */
    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            init();
        }
    }

    /** The LinearLayout holding the title views; exists once the navigator is set on its MagicIndicator. */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /** Called by MagicIndicator.setNavigator: builds the titles and the indicator. */
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    private void init() {
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer = new FrameLayout(context);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        // the indicator lies behind the titles, in the same coordinates as the title row
        content.addView(mIndicatorContainer, new FrameLayout.LayoutParams(match, match));
        if (mAdjustMode) {
            mScrollView = null;
            content.addView(mTitleContainer, new FrameLayout.LayoutParams(match, match));
            addView(content, new FrameLayout.LayoutParams(match, match));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            mScrollView.setFillViewport(true);
            content.addView(mTitleContainer, new FrameLayout.LayoutParams(wrap, match));
            mScrollView.addView(content, new FrameLayout.LayoutParams(wrap, match));
            addView(mScrollView, new FrameLayout.LayoutParams(match, match));
        }

        mTitles.clear();
        mIndicator = null;
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            mTitles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, match, 1f)
                        : new LinearLayout.LayoutParams(wrap, match);
                mTitleContainer.addView((View) title, lp);
            }
        }
        if (mAdapter != null) {
            mIndicator = mAdapter.getIndicator(context);
            if (mIndicator instanceof View) {
                mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(match, match));
            }
        }

        if (mSelectedIndex >= count) {
            mSelectedIndex = 0;
        }
        mFractions = new float[count];
        mLastScrollPosition = mSelectedIndex;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mTitles.get(i);
            if (title == null) {
                continue;
            }
            if (i == mSelectedIndex) {
                mFractions[i] = 1f;
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, true);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, true);
            }
        }
        if (mIndicator != null && count > 0) {
            mIndicator.onPageSelected(mSelectedIndex);
            mIndicator.onPageScrolled(mSelectedIndex, 0f, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        providePositionData();
        if (changed) {
            scrollToTitle(mSelectedIndex, false);
        }
    }

    /** Tells the indicator where each title and its text are (title row coordinates = indicator coordinates). */
    private void providePositionData() {
        if (mIndicator == null) {
            return;
        }
        List<RectF> titleBounds = new ArrayList<>();
        List<RectF> contentBounds = new ArrayList<>();
        for (IPagerTitleView title : mTitles) {
            if (!(title instanceof View)) {
                titleBounds.add(new RectF());
                contentBounds.add(new RectF());
                continue;
            }
            View v = (View) title;
            RectF bounds = new RectF(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            titleBounds.add(bounds);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                Paint paint = tv.getPaint();
                CharSequence text = tv.getText();
                float textWidth = paint.measureText(text == null ? "" : text.toString());
                Paint.FontMetrics fm = paint.getFontMetrics();
                float textHeight = fm.bottom - fm.top;
                float innerLeft = v.getLeft() + tv.getPaddingLeft();
                float innerRight = v.getRight() - tv.getPaddingRight();
                float contentLeft = innerLeft + (innerRight - innerLeft - textWidth) / 2f;
                float contentTop = v.getTop() + (v.getHeight() - textHeight) / 2f;
                contentBounds.add(new RectF(contentLeft, contentTop, contentLeft + textWidth, contentTop + textHeight));
            } else {
                contentBounds.add(new RectF(bounds));
            }
        }
        mIndicator.onPositionDataProvide(titleBounds, contentBounds);
    }

    /** Outside adjust mode, scrolls the row so that the title is centred (as far as the row allows). */
    private void scrollToTitle(int index, boolean smooth) {
        if (mScrollView == null || index < 0 || index >= mTitles.size() || !(mTitles.get(index) instanceof View)) {
            return;
        }
        View v = (View) mTitles.get(index);
        int target = v.getLeft() + v.getWidth() / 2 - mScrollView.getWidth() / 2;
        if (smooth) {
            mScrollView.smoothScrollTo(target, 0);
        } else {
            mScrollView.scrollTo(target, 0);
        }
    }

    /**
     * The pager moved. While the user drags (and the pager settles after it), each title gets its share of
     * selection: the page at {@code position} 1 - offset, the next one offset. After a selection made in code
     * (a title click, setCurrentItem) the titles are already final and the scroll only moves the indicator.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        float now = position + positionOffset;
        boolean leftToRight = now >= mLastScrollPosition;
        mLastScrollPosition = now;
        if (!mJumping) {
            for (int i = 0; i < count; i++) {
                float fraction = i == position ? 1f - positionOffset : (i == position + 1 ? positionOffset : 0f);
                IPagerTitleView title = mTitles.get(i);
                if (title != null) {
                    if (fraction > mFractions[i]) {
                        title.onEnter(i, count, fraction, leftToRight);
                    } else if (fraction < mFractions[i]) {
                        title.onLeave(i, count, 1f - fraction, leftToRight);
                    }
                }
                mFractions[i] = fraction;
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        int count = mTitles.size();
        if (position < 0 || position >= count) {
            return;
        }
        int previous = mSelectedIndex;
        mSelectedIndex = position;
        if (previous != position && previous >= 0 && previous < count && mTitles.get(previous) != null) {
            mTitles.get(previous).onDeselected(previous, count);
        }
        if (mTitles.get(position) != null) {
            mTitles.get(position).onSelected(position, count);
        }
        if (!mDragged) {
            // selected in code, not by a drag: show the final state at once
            mJumping = true;
            for (int i = 0; i < count; i++) {
                IPagerTitleView title = mTitles.get(i);
                float fraction = i == position ? 1f : 0f;
                if (title != null && fraction != mFractions[i]) {
                    if (fraction > mFractions[i]) {
                        title.onEnter(i, count, 1f, position >= previous);
                    } else {
                        title.onLeave(i, count, 1f, position >= previous);
                    }
                }
                mFractions[i] = fraction;
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        scrollToTitle(position, mSmoothScroll);
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mDragged = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            mDragged = false;
        }
        if (state != ViewPager.SCROLL_STATE_SETTLING) {
            // a drag starts, or the pager came to rest: the titles follow the scroll again
            mJumping = false;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
