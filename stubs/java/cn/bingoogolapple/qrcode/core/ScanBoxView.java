// Stand-in for BGAQRCode (not served): a camera device stand-in; the scan frame drawn over the preview (ScanBoxView):
// a translucent mask around a square frame with white corners, and the tip text (one line per '\n') below it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

public class ScanBoxView extends View {
    private static final int MASK_COLOR = 0x33FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private final float mBoxSize;
    private final float mTopOffset;
    private final float mCornerLength;
    private final float mCornerSize;
    private final float mBorderSize;
    private final float mTipMargin;
    private String mTipText = "将二维码/条码放入框内，即可自动扫描";

    public ScanBoxView(Context context) {
        super(context);
        mBoxSize = dp(200);
        mTopOffset = dp(90);
        mCornerLength = dp(20);
        mCornerSize = dp(3);
        mBorderSize = dp(1);
        mTipMargin = dp(20);
        mTipPaint.setColor(Color.WHITE);
        mTipPaint.setTextAlign(Paint.Align.CENTER);
        mTipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText == null ? "" : tipText;
        invalidate();
    }

    /**
     * No scan line is drawn or animated in this stub, unlike BGAQRCode's ScanBoxView, which moves
     * a scan line through the frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int size = (int) Math.min(mBoxSize, Math.min(w, h) * 0.8f);
        int left = (w - size) / 2;
        int top = (int) Math.min(mTopOffset, Math.max(0, (h - size) / 2f));
        mFrame.set(left, top, left + size, top + size);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, w, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, w, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, w, h, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(mBorderSize);
        canvas.drawRect(mFrame, mPaint);

        mPaint.setStrokeWidth(mCornerSize);
        float l = mFrame.left, t = mFrame.top, r = mFrame.right, b = mFrame.bottom, c = mCornerLength;
        canvas.drawLine(l, t, l + c, t, mPaint);
        canvas.drawLine(l, t, l, t + c, mPaint);
        canvas.drawLine(r, t, r - c, t, mPaint);
        canvas.drawLine(r, t, r, t + c, mPaint);
        canvas.drawLine(l, b, l + c, b, mPaint);
        canvas.drawLine(l, b, l, b - c, mPaint);
        canvas.drawLine(r, b, r - c, b, mPaint);
        canvas.drawLine(r, b, r, b - c, mPaint);

        Paint.FontMetrics fm = mTipPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float y = mFrame.bottom + mTipMargin - fm.ascent;
        for (String line : mTipText.split("\n", -1)) {
            canvas.drawText(line, w / 2f, y, mTipPaint);
            y += lineHeight;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
