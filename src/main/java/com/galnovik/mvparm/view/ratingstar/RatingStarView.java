/*
 * Draws starNum five-pointed stars in a row, each in a square cell. Stars whose index is below
 * rating get the first colour and the rest get the second. Both setters call invalidate, so a
 * change is redrawn on the next frame.
 */
package com.galnovik.mvparm.view.ratingstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级显示：starNum 颗星，其中 rating 颗点亮
 */
public class RatingStarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int starNum = 5;
    private float rating;

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
        invalidate();
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cell is the smaller of the height and width/starNum. For example 500x60 px with 5
        // stars gives min(60, 100) = 60, so the radius is 30. The check on 0 avoids dividing by
        // zero.
        float size = Math.min(getHeight(), starNum == 0 ? 0 : getWidth() / (float) starNum);
        float radius = size / 2;
        for (int i = 0; i < starNum; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                // Ten points alternate between the full radius and 0.4 times the radius, starting
                // straight up (-π/2) and stepping π/5.
                float r = p % 2 == 0 ? radius : radius * 0.4f;
                float x = radius + i * size + (float) (r * Math.cos(angle));
                float y = radius + (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            // A partly covered star also counts as lit, so a rating of 2.5 fills three stars.
            paint.setColor(i < rating ? Color.parseColor("#ffc002") : Color.parseColor("#e5e5e5"));
            canvas.drawPath(star, paint);
        }
    }
}
