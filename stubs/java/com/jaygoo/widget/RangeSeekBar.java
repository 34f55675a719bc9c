// Stand-in for RangeSeekBar by jaygoo (not served): a track with two draggable thumbs (one after setValue(float)) between android:min and android:max (default 0..100).
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private static final int TRACK_COLOR = 0xFFD8D8D8;
    private static final int RANGE_COLOR = 0xFF4A90E2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float min;
    private final float max;
    private float left;
    private float right;
    private boolean single;
    private boolean dragLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range comes from android:max and android:min, defaulting to 100 and 0, unlike the
        // jaygoo widget, which reads its own rsb_ attributes for these bounds.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        max = a.getFloat(0, 100);
        min = a.getFloat(1, 0);
        a.recycle();
        radius = 10 * getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
        left = min;
        right = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float value) {
        single = true;
        left = clamp(value);
        invalidate();
    }

    public void setValue(float leftValue, float rightValue) {
        single = false;
        left = clamp(leftValue);
        right = Math.max(left, clamp(rightValue));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(TRACK_COLOR);
        canvas.drawLine(xOf(min), cy, xOf(max), cy, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawLine(xOf(single ? min : left), cy, xOf(single ? left : right), cy, paint);
        drawThumb(canvas, xOf(left), cy);
        if (!single) drawThumb(canvas, xOf(right), cy);
    }

    private void drawThumb(Canvas canvas, float x, float cy) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 5);
        paint.setColor(RANGE_COLOR);
        canvas.drawCircle(x, cy, radius - radius / 10, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragLeft = single || value < left || (value <= right && value - left < right - value);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, dragLeft);
                moveTo(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Thumbs on the same spot: the direction of the drag picks the one that moves.
                if (!single && left == right && value != left) dragLeft = value < left;
                moveTo(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, dragLeft);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float value) {
        if (dragLeft) left = single ? value : Math.min(value, right);
        else right = Math.max(value, left);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, true);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float lineWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius;
    }

    private float xOf(float value) {
        return getPaddingLeft() + radius + (value - min) / (max - min) * lineWidth();
    }

    private float valueAt(float x) {
        return clamp(min + (x - getPaddingLeft() - radius) / lineWidth() * (max - min));
    }
}
