/*
 * A zoomable image view. The drawn transform is a fitCenter base matrix followed by a user matrix,
 * which pinch, double tap and drag change. Touches feed a ScaleGestureDetector and a
 * GestureDetector. Each change to the user matrix ends in checkAndApply, which centers or clamps
 * the image inside the content area and pushes the combined matrix to the view. A new image or a
 * resize clears the user matrix and rebuilds the base. On DOWN the parent is told not to
 * intercept, and a scroll hands control back when the image is at fit scale or held against a
 * horizontal edge.
 */
package com.galnovik.finance.view.answerimg;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

/**
 * 可缩放的图片：图片先按 fitCenter 显示，双指缩放、双击放大/还原，放大后可拖动；
 * 单击触发 OnClickListener。未放大或拖到边缘时把横向滑动交给外层 ViewPager
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Scale limits relative to the fitCenter size. A double tap toggles between MIN and MID.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private Matrix baseMatrix;  //图片适配控件的矩阵（fitCenter）
    private Matrix suppMatrix;  //用户缩放、拖动的矩阵
    /**
     * Scratch matrix holding the base matrix combined with the user matrix. It is rebuilt in
     * getDisplayRect and checkAndApply.
     */
    private Matrix drawMatrix;
    /**
     * Buffer that Matrix.getValues fills for getScale.
     */
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        drawMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor is skipped so it never reaches the user matrix.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) return false;
                zoomBy(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is ignored while a pinch is running, so the two gestures do not both
                // move the image.
                if (scaleDetector.isInProgress()) return false;
                // Scroll distances are the previous position minus the current one, so negating
                // them moves the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                // 没放大或已到左右边缘时，让外层 ViewPager 接管横向滑动
                RectF rect = getDisplayRect();
                float width = contentWidth();
                // A half-pixel tolerance counts an edge within 0.5px as reached. With no usable
                // drawable, both flags are true.
                boolean atLeft = rect == null || rect.left >= -0.5f;
                boolean atRight = rect == null || rect.right <= width + 0.5f;
                // The gesture is released to the parent in two cases. The first is when the image
                // is at about fit scale. The second is when the drag is mostly horizontal toward
                // an edge that is already showing: a finger moving right (distanceX < 0) with the
                // left edge reached, or moving left with the right edge reached.
                if (getScale() <= MIN_SCALE + 0.01f
                        || (Math.abs(distanceX) > Math.abs(distanceY)
                        && ((distanceX < 0 && atLeft) || (distanceX > 0 && atRight)))) {
                    requestParentDisallowIntercept(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below MID (with a small tolerance) the image zooms to MID, otherwise back to
                // MIN. At scale 1.0 the factor is 1.75; at 2.5 it is 0.4.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }
        });
    }

    /**
     * Any scale type set from a layout or from code is replaced by MATRIX, because the matrices
     * drive the display. The fitCenter look comes from the base matrix.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // 缩放靠矩阵完成，布局里的 scaleType 一律按 fitCenter 处理
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image needs a new base matrix, and the previous zoom is discarded.
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base matrix depends on the content size, so a resize rebuilds it and resets the
        // zoom.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image, plain ImageView touch handling applies and no gesture runs.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The gesture is claimed from the start; onScroll may later hand it back to the
            // parent.
            requestParentDisallowIntercept(true);
        }
        // Both detectors see every event. The scale detector goes first so onScroll can check
        // isInProgress.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 当前缩放倍数（1 为 fitCenter 大小）
     */
    private float getScale() {
        // Only the X scale is read. zoomBy scales X and Y by the same factor and nothing rotates,
        // so this is the overall zoom.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // The resulting scale is clamped, then only the ratio needed to reach it is applied. At
        // 2.5 with factor 2, the target is 3.0 and f is 1.2.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        float f = target / scale;
        // The focus point is shifted from view coordinates to content coordinates, because the
        // matrices work relative to the padded content area.
        suppMatrix.postScale(f, f, focusX - getPaddingLeft(), focusY - getPaddingTop());
        checkAndApply();
    }

    private void resetMatrix() {
        if (baseMatrix == null) return; //父类构造时还没初始化
        // The order matters: clear the user matrix, rebuild the base, then apply.
        suppMatrix.reset();
        updateBaseMatrix();
        checkAndApply();
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        float viewWidth = contentWidth();
        float viewHeight = contentHeight();
        // The base stays identity when there is no image or the view has no size yet.
        // onSizeChanged rebuilds it later.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) return;
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) return;
        // Scales the intrinsic size uniformly to fit and centers it. For example, 1000x500 in a
        // 500x500 view gets scale 0.5 and a 125px top offset.
        baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, viewWidth, viewHeight),
                Matrix.ScaleToFit.CENTER);
    }

    // 图片当前显示的区域（相对内容区）
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        // The combined transform applied to the intrinsic bounds gives the on-screen bounds in
        // content coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    // 图片比控件小时居中，比控件大时不留白边
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = contentWidth();
            float viewHeight = contentHeight();
            float dx = 0, dy = 0;
            // Each axis is handled on its own. An image narrower than the view is centered; a
            // wider one is pulled back so no gap shows at either side. For example, width 800 in a
            // 500 view with left at 50 gets dx = -50.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // The correction goes into the user matrix, so the next gesture starts from the
            // corrected position.
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        // The parent is null while the view is detached.
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
    }

    private float contentWidth() {
        // The content size excludes padding. It can be zero or negative before layout, which
        // updateBaseMatrix checks for.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
