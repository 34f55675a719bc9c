/*
 * Moves the left and right compound drawables up against the text when the horizontal gravity is
 * centre. Before each draw it shifts their bounds by half the free width, then lets TextView draw
 * as usual. textWidth supplies the widest laid-out line, or a single-line measurement when there
 * is no layout yet.
 */
package com.galnovik.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 带图标的 TextView：水平居中时，左/右图标紧贴文字，图标和文字作为一个整体居中
 * （普通 TextView 会把 drawableLeft/drawableRight 画在最边上）
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        if ((left != null || right != null)
                && (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            // 文字在可用宽度里居中，把图标移到紧贴文字的位置
            int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
            // For example, 200 px available and 120 px of text give offset 40: the left icon moves
            // 40 px right and the right icon 40 px left.
            int offset = Math.max(0, (int) ((available - textWidth()) / 2));
            if (left != null) {
                Drawable.Callback cb = left.getCallback();
                // Detaching the callback means any invalidateSelf caused by the bounds change does
                // not reach this view in the middle of onDraw.
                left.setCallback(null);
                Rect b = left.getBounds();
                left.setBounds(offset, b.top, offset + b.width(), b.bottom);
                left.setCallback(cb);
            }
            if (right != null) {
                Drawable.Callback cb = right.getCallback();
                right.setCallback(null);
                Rect b = right.getBounds();
                // TextView positions the right drawable from the right edge, so these bounds are
                // relative to that spot and a negative offset shifts it left.
                right.setBounds(-offset, b.top, -offset + b.width(), b.bottom);
                right.setCallback(cb);
            }
        }
        super.onDraw(canvas);
    }

    private float textWidth() {
        Layout layout = getLayout();
        if (layout == null) {
            return getPaint().measureText(getText().toString());
        }
        float width = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            width = Math.max(width, layout.getLineWidth(i));
        }
        return width;
    }
}
