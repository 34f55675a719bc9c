/*
 * Draws a 270-degree arc gauge: a background arc, a gradient arc covering the share
 * currentValues/maxValues, and the value as a percentage in the centre. The setters store a value
 * and invalidate, and onDraw works out the geometry again from the current size and padding on
 * each pass. Subclasses can replace drawValue and reuse valuePaint, currentValues and formatValue.
 */
package com.galnovik.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 弧形进度条（总进度、努力程度、正确率、当日进度）：底色圆弧 + 渐变进度圆弧，中间显示百分数
 */
public class ColorArcProgressBar extends View {

    /**
     * Canvas angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 leaves a
     * 90-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float TOTAL_ANGLE = 270;

    private final Paint bgArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int[] colors = {Color.parseColor("#ffc002"), Color.parseColor("#ffa132"), Color.parseColor("#ff7e00")};

    private float maxValues = 100;
    protected float currentValues = 0;
    /**
     * Set in pixels in the constructor and shared by both paints. It is also subtracted from the
     * diameter so that the stroke, which is centred on the arc path, stays inside the view.
     */
    private final float arcWidth;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcWidth = dp(8);

        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);
        bgArcPaint.setStrokeWidth(arcWidth);
        bgArcPaint.setColor(Color.parseColor("#eeeeee"));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(arcWidth);

        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.parseColor("#ff7e00"));
        valuePaint.setFakeBoldText(true);
    }

    /**
     * 最大值，默认 100
     */
    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    /**
     * 当前值，超出 0..最大值 时圆弧按边界画，数字照实显示
     */
    public void setCurrentValues(float currentValues) {
        this.currentValues = currentValues;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content the view asks for 100dp; resolveSize honours an exact size, or an
        // at-most limit smaller than that.
        int def = (int) dp(100);
        int width = resolveSize(def, widthMeasureSpec);
        int height = resolveSize(def, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, a 300 by 200 px content area with a 24 px stroke gives a 176 px square,
        // centred in that area.
        float size = Math.min(w, h) - arcWidth;
        if (size <= 0) return;
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        arcRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);

        canvas.drawArc(arcRect, START_ANGLE, TOTAL_ANGLE, false, bgArcPaint);

        // For example, 150 out of 100 clamps to 1 and -5 clamps to 0; a zero or negative maximum
        // draws no progress.
        float ratio = maxValues <= 0 ? 0 : Math.max(0, Math.min(1, currentValues / maxValues));
        if (ratio > 0) {
            SweepGradient gradient = new SweepGradient(cx, cy, colors, null);
            Matrix matrix = new Matrix();
            // SweepGradient starts at 0 degrees, so rotating it to START_ANGLE - 5 makes the
            // colours run from the arc's start, with the wrap-around seam 5 degrees behind it.
            matrix.setRotate(START_ANGLE - 5, cx, cy);
            gradient.setLocalMatrix(matrix);
            progressPaint.setShader(gradient);
            canvas.drawArc(arcRect, START_ANGLE, TOTAL_ANGLE * ratio, false, progressPaint);
        }

        drawValue(canvas, cx, cy, size);
    }

    /**
     * 圆弧中间的文字：百分数
     */
    protected void drawValue(Canvas canvas, float cx, float cy, float size) {
        valuePaint.setTextSize(size / 4.5f);
        // The text size scales with the arc, and the baseline drops by a third of that size so the
        // digits sit roughly centred on cy.
        canvas.drawText(formatValue(currentValues) + "%", cx, cy + valuePaint.getTextSize() / 3, valuePaint);
    }

    // 整数不带小数点，否则保留一位
    protected static String formatValue(float value) {
        // For example, 75.0 prints "75" and 66.67 prints "66.7".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
