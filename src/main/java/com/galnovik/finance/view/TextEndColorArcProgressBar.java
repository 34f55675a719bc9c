/*
 * Extends the arc progress bar by overriding its drawValue hook. The value is drawn large in the
 * center, with an optional smaller grey caption under it. setUnit stores the caption and forces a
 * redraw.
 */
package com.galnovik.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 考试结果的弧形进度条：与 ColorArcProgressBar 相同的圆弧，中间显示分数，下面显示单位文字（如“用时N分钟”）
 */
public class TextEndColorArcProgressBar extends ColorArcProgressBar {
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String unit = "";

    public TextEndColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setColor(Color.parseColor("#999999"));
    }

    /**
     * 数值下面的文字
     */
    public void setUnit(String unit) {
        // Null is turned into an empty string, so drawValue can read the length without a null
        // check and simply skips an empty caption.
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    @Override
    protected void drawValue(Canvas canvas, float cx, float cy, float size) {
        // Text sizes follow the size argument: the value is a quarter of it and the caption an
        // eleventh. With size 440 that gives 110 and 40. The value baseline is moved down by a
        // third of its text size so it looks centered on cy.
        valuePaint.setTextSize(size / 4);
        canvas.drawText(formatValue(currentValues), cx, cy + valuePaint.getTextSize() / 3, valuePaint);
        if (unit.length() > 0) {
            unitPaint.setTextSize(size / 11);
            // The caption baseline sits size/4 plus its own text size below the center. With size
            // 440 that is cy + 110 + 40.
            canvas.drawText(unit, cx, cy + size / 4 + unitPaint.getTextSize(), unitPaint);
        }
    }
}
