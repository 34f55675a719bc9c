// Stand-in for YViewPager by youngkaaa (not served): a support ViewPager that pages vertically (swipe up for the next page, down for the previous one).
package cn.youngkaaa.yviewpager;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The support library's ViewPager does the paging, the adapters and the fragments; this class only turns it on
 * its side: every touch event reaches the ViewPager with x and y swapped (so a vertical drag is a horizontal
 * drag to it), and a page transformer shows the horizontally laid-out pages stacked from top to bottom.
 * setAdapter, setCurrentItem, getCurrentItem, setOffscreenPageLimit, addOnPageChangeListener and
 * {@code YViewPager.OnPageChangeListener} (= ViewPager.OnPageChangeListener) are the inherited ones.
 */
public class YViewPager extends ViewPager {

    public YViewPager(Context context) {
        this(context, null);
    }

    /** Inflated from XML. */
    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new VerticalPageTransformer());
        // the edge glow would appear at the left/right edges, not at the top/bottom
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Puts each page back over the visible area and moves it up/down by its distance from the current page. */
    private static final class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }

    private final Matrix mSwapMatrix = new Matrix();
    private final float[] mSwapValues = new float[9];

    /**
     * Swaps x and y of every pointer of the event, scaled so that the points stay inside the view
     * (x' = y * w / h, y' = x * h / w); the mapping is its own inverse, so doing it twice restores the event.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return ev;
        }
        mSwapValues[Matrix.MSCALE_X] = 0f;
        mSwapValues[Matrix.MSKEW_X] = width / height;
        mSwapValues[Matrix.MTRANS_X] = 0f;
        mSwapValues[Matrix.MSKEW_Y] = height / width;
        mSwapValues[Matrix.MSCALE_Y] = 0f;
        mSwapValues[Matrix.MTRANS_Y] = 0f;
        mSwapValues[Matrix.MPERSP_0] = 0f;
        mSwapValues[Matrix.MPERSP_1] = 0f;
        mSwapValues[Matrix.MPERSP_2] = 1f;
        mSwapMatrix.setValues(mSwapValues);
        ev.transform(mSwapMatrix);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev); // the children get the event as it was
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(swapXY(ev));
        swapXY(ev);
        return handled;
    }

    /** To the parents the pager scrolls vertically when there is a page above (direction < 0) or below it. */
    @Override
    public boolean canScrollVertically(int direction) {
        return canScrollHorizontally(direction);
    }

    /**
     * ViewPager asks this before taking a drag (coordinates and dx in the swapped space): a child of the page
     * that can still scroll vertically in the drag's direction keeps the drag.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v == this && getWidth() > 0 && getHeight() > 0) {
            int realX = (int) ((float) y / getHeight() * getWidth());
            int realY = (int) ((float) x / getWidth() * getHeight());
            int realDy = (int) ((float) dx / getWidth() * getHeight());
            if (realDy == 0) {
                realDy = dx;
            }
            return canScrollVerticallyAt(this, false, realDy, realX, realY);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    /** Hit-tests the children at (x, y) (taking their translation into account) for vertical scrollability. */
    private static boolean canScrollVerticallyAt(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float left = child.getLeft() + child.getTranslationX();
                float top = child.getTop() + child.getTranslationY();
                float cx = x + scrollX - left;
                float cy = y + scrollY - top;
                if (cx >= 0 && cx < child.getWidth() && cy >= 0 && cy < child.getHeight()
                        && canScrollVerticallyAt(child, true, dy, (int) cx, (int) cy)) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollVertically(-dy);
    }
}
