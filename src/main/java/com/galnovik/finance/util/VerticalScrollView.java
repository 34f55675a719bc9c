/*
 * A ScrollView that reports its touch state through EventBus and stops its grandparent from
 * intercepting its touches. Down and move post an active touch with the subjective flag set, and
 * up posts both flags false. isTop and isBottom use canScrollVertically on API 14+ and raw offsets
 * below that.
 */
package com.galnovik.finance.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.greenrobot.eventbus.EventBus;

public class VerticalScrollView extends ScrollView implements ObservableView {

    // 上一次的X，Y坐标
    private float downX;
    private float downY;

    public VerticalScrollView(Context context) {
        // Constructors chain to the three-argument form with the default scrollViewStyle.
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The second argument is true when the view is not at its top.
                EventBus.getDefault().post(new TouchScrollEvent(true, !isTop(), true));
                downX = event.getX();
                downY = event.getY();
                //让父部件不拦截上下左右的事件
                this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                EventBus.getDefault().post(new TouchScrollEvent(true, !isTop(), true));
                float moveY = event.getY() - downY;
                float moveX = event.getX() - downX;
                // Starts true, so a mostly horizontal move reports true. A downward finger move
                // checks isTop and an upward one checks isBottom; the value only feeds the log.
                boolean isBottom = true;

                if (Math.abs(moveY) > Math.abs(moveX)) {//上下滑动
                    if (moveY > 0) {
                        isBottom = isTop();
                    } else {
                        isBottom = isBottom();
                    }
                }
                //让父部件不拦截事件
                ViewGroup parent = (ViewGroup) this.getParent();
                // Needs a non-null grandparent, otherwise this throws.
                this.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                Log.e("isBottom", isBottom + "scroll");
                break;
            case MotionEvent.ACTION_UP:
                EventBus.getDefault().post(new TouchScrollEvent(false, !isTop(), false));
                break;
        }
        // The event always reaches the superclass, so normal scrolling still happens after
        // posting.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 是否滚动到顶部
     **/
    @SuppressLint("NewApi")
    @Override
    public boolean isTop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return !canScrollVertically(-1);
        } else {
            // Before API 14 the view counts as at the top only when scrollY is 0.
            return !(getScrollY() > 0);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean isBottom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Log.e("isBottomScroll", canScrollVertically(1) + "");
            return !canScrollVertically(1);
        } else {
            // Scrolled 700 with height 300 against a range of 1000 gives 1000 >= 1000, so the view
            // is at the bottom.
            return getScrollY() + getHeight() >= computeVerticalScrollRange();
        }
    }

    @Override
    public void goTop() {
        // Jumps straight to the origin without animation.
        this.scrollTo(0, 0);
    }
}
