/*
 * Draws a radar chart: a concentric polygon grid, spokes with labels from a fixed list of five,
 * and the data as a filled, outlined polygon with a dot at each vertex. setData normalises the
 * input and then either redraws at once or starts an animator. The animator grows the data polygon
 * from the centre by multiplying every radius by progress. onDraw recomputes all geometry from the
 * current size on each pass. Axis i sits i times 360/count degrees clockwise from the top.
 */
package com.galnovik.mvparm.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图（蜘蛛网图）：按各维度的值画出多边形。
 * 维度依次为 入门/简单/中等/进阶/复杂（报告里的五个难度），值按 0..100 画，有更大的值时按最大值画
 */
public class RadarView extends View {

    private static final String[] TITLES = {"入门", "简单", "中等", "进阶", "复杂"};
    private static final int LAYER_COUNT = 5; //网格层数

    private final Paint netPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Path is shared by every grid ring and by the data polygon; each use starts with reset().
     */
    private final Path path = new Path();

    private List<Float> values = new ArrayList<>();
    /**
     * Divisor for the data. It is 100 unless some value is larger, in which case the largest value
     * maps to the outer ring.
     */
    private float maxValue = 100;
    /**
     * Multiplies every data radius in onDraw; 1 means full size.
     */
    private float progress = 1; //动画进度 0..1
    private ValueAnimator animator;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        netPaint.setStyle(Paint.Style.STROKE);
        netPaint.setStrokeWidth(dp(1));
        netPaint.setColor(Color.parseColor("#e5e5e5"));

        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(Color.parseColor("#ffc002"));
        areaPaint.setAlpha(110);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setColor(Color.parseColor("#ffc002"));

        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.parseColor("#ff7e00"));

        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置各维度的值，isAnimation 为 true 时多边形从中心展开
     */
    public void setData(List<Float> data, boolean isAnimation) {
        // A fresh list is built, so the caller's list is not kept and later changes to it do not
        // show. Null entries count as 0, and negatives are raised to 0.
        values = new ArrayList<>();
        maxValue = 100;
        if (data != null) {
            for (Float value : data) {
                float v = value == null ? 0 : Math.max(0, value);
                values.add(v);
                // Example: for the values 50 and 150, maxValue becomes 150, so 50 is drawn at a
                // third of the radius and 150 on the outer ring.
                if (v > maxValue) maxValue = v;
            }
        }
        // Cancels any running animation so its listener stops overwriting progress for the old
        // data.
        if (animator != null) animator.cancel();
        if (isAnimation) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Goes from 0 to 1 over 800 ms and redraws on each frame.
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = 1;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 220dp square; resolveSize lets an exact or smaller parent size take
        // precedence.
        int def = (int) dp(220);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() jumps the animator to its final value, so progress finishes at 1 and the animation
        // stops with the view.
        if (animator != null) animator.end();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses at least three axes so the grid is always a polygon; with fewer values, the extra
        // axes get grid lines but no data point.
        int count = Math.max(values.size(), 3);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        // 留出文字的位置
        float radius = Math.min(w, h) / 2 - textPaint.getTextSize() * 2;
        // The margin is two text sizes on each side; a view too small for that draws nothing at
        // all.
        if (radius <= 0) return;
        double angle = 2 * Math.PI / count;

        // 网格
        for (int layer = 1; layer <= LAYER_COUNT; layer++) {
            // Rings are drawn at 1/5 through 5/5 of the radius.
            float r = radius * layer / LAYER_COUNT;
            path.reset();
            for (int i = 0; i < count; i++) {
                float x = pointX(cx, r, angle * i);
                float y = pointY(cy, r, angle * i);
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            path.close();
            canvas.drawPath(path, netPaint);
        }
        // 中心到顶点的连线和维度名称
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            float x = pointX(cx, radius, angle * i);
            float y = pointY(cy, radius, angle * i);
            canvas.drawLine(cx, cy, x, y, netPaint);
            // A label appears only on an axis that has both a title and a value, so a sixth value
            // gets no label and empty data shows none.
            if (i < TITLES.length && i < values.size()) {
                float tx = pointX(cx, radius + textPaint.getTextSize(), angle * i);
                // Each label sits one text size beyond the outer ring. Subtracting the mean of
                // ascent and descent centres it vertically on that point, since drawText takes a
                // baseline.
                float ty = pointY(cy, radius + textPaint.getTextSize(), angle * i) - (fm.ascent + fm.descent) / 2;
                canvas.drawText(TITLES[i], tx, ty, textPaint);
            }
        }
        // With no values, only the grid and spokes are drawn.
        if (values.isEmpty()) return;

        // 数值多边形
        path.reset();
        for (int i = 0; i < values.size(); i++) {
            // min(1, ...) caps the radius at the outer ring, then progress scales it for the
            // animation. Example: value 60, maxValue 100 and progress 0.5 give 0.3 of the radius.
            float r = radius * Math.min(1, values.get(i) / maxValue) * progress;
            float x = pointX(cx, r, angle * i);
            float y = pointY(cy, r, angle * i);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        // The fill is drawn first and the same path is stroked after, so the outline sits on top.
        canvas.drawPath(path, areaPaint);
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < values.size(); i++) {
            // Repeats the polygon's radius formula so each dot lands on its vertex.
            float r = radius * Math.min(1, values.get(i) / maxValue) * progress;
            canvas.drawCircle(pointX(cx, r, angle * i), pointY(cy, r, angle * i), dp(3), pointPaint);
        }
    }

    // 第一个维度在正上方，顺时针排列
    private static float pointX(float cx, float r, double angle) {
        // x uses sin and y uses minus cos. Angle 0 gives (cx, cy - r), the top; a quarter turn
        // gives (cx + r, cy), the right, because screen y grows downward.
        return (float) (cx + r * Math.sin(angle));
    }

    private static float pointY(float cy, float r, double angle) {
        return (float) (cy - r * Math.cos(angle));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
