/*
 * A ScrollView that takes the touch stream from its children once the finger moves vertically
 * farther than the system touch slop. Vertical drags then scroll this view rather than nested
 * children.
 */
package com.galnovik.finance.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {
    private int slop;
    private int touch;       //首次按下Y坐标

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is stored because, unlike view coordinates, it does not shift as
                // the content scrolls.
                touch = (int) e.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // With a slop of 16 px, a press at 500 followed by a move to 517 gives 17 > 16, so
                // the gesture is intercepted.
                if (Math.abs((int) e.getRawY() - touch) > slop) {
                    return true;
                }
                break;

        }

        return super.onInterceptTouchEvent(e);
    }

    /**
     * Every constructor calls this, so slop is set before any touch arrives.
     */
    private void setSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        slop = configuration.getScaledTouchSlop();

    }
}
