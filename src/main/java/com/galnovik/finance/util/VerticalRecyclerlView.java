/*
 * RecyclerView that, on every touch move, decides whether its parent may intercept the gesture.
 * Inside a scrolling parent it therefore scrolls itself until it reaches an edge in the drag
 * direction, and then lets the parent take over. The point recorded on ACTION_DOWN is the
 * reference for each later move. Flags copied from a TouchScrollEvent by getData change that
 * decision for subjective questions. isTop and isBottom serve ObservableView and the move logic
 * alike, and goTop jumps back to the first item.
 */
package com.galnovik.finance.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 解决scrollview和RecycleView滑动冲突的问题
 */

public class VerticalRecyclerlView extends RecyclerView implements ObservableView {
    // 上一次的X，Y坐标
    private float downX;
    /**
     * Both coordinates are reset on every down, so each move delta is measured from where the
     * finger first landed, not from the previous event.
     */
    private float downY;
    //scroll滚动
    private boolean isScroll = false;
    private boolean isScrollTop = false;
    /**
     * Set only through getData; while all flags are false, the plain edge rule in the move branch
     * applies.
     */
    private boolean isSubjective = false;


    public VerticalRecyclerlView(Context context) {
        this(context, null);
    }

    public VerticalRecyclerlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRecyclerlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only DOWN and MOVE are handled; UP and CANCEL pass through without changing the parent's
        // disallow state.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                //让父部件不拦截上下左右的事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at y 500, now at y 540 with little x change, gives moveY 40, which
                // is a vertical drag toward the top of the content. It checks isTop; if the list
                // is already at the top, the result is true and the parent may intercept.
                float moveY = event.getY() - downY;
                float moveX = event.getX() - downX;
                // True here means this view cannot scroll further in the drag direction. It stays
                // true for mostly horizontal drags, so those are always offered to the parent.
                boolean isBottom = true;
                if (Math.abs(moveY) > Math.abs(moveX)) {//上下滑动
                    if (moveY > 0) {
                        isBottom = isTop();
                    } else {
                        isBottom = isBottom();
                    }
                }

                if (isSubjective) {
                    //主观题
                    //让父部件不拦截上下左右的事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // With isScroll set, the parent stays blocked even at an edge, so this view
                    // keeps the whole gesture; otherwise the same edge rule as for other questions
                    // applies.
                    if (isScroll) {
                        //设置父部件不拦截事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(!isBottom);
                    }
                } else {
                    //当前是子部件能否拖动，不能就交给父部件处理，父布局拦截,自己不处理
                    getParent().requestDisallowInterceptTouchEvent(!isBottom);
                }
                break;
        }
        // The superclass still receives every event, so the list scrolls itself whenever the
        // parent has not taken over.
        return super.dispatchTouchEvent(event);
    }

    /**
     * The new flags take effect from the next ACTION_MOVE.
     */
    public void getData(TouchScrollEvent event) {
        isScroll = event.isCheck;
        isScrollTop = event.isScrollTop;
        isSubjective = event.isSubjective;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean isTop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // canScrollVertically(-1) is false when nothing lies above the visible content.
            return !canScrollVertically(-1);
        } else {
            return !(getScrollY() > 0);
        }
    }

    @Override
    public boolean isBottom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return !canScrollVertically(1);
        } else {
            // If extent plus offset reaches the range, the visible window already ends at the last
            // content, e.g. 800 + 1200 >= 2000.
            return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
        }
    }

    @Override
    public void goTop() {
        // scrollToPosition jumps straight to the first item without animating.
        this.scrollToPosition(0);
    }

}
