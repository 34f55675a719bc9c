// Stand-in for BGAQRCode (not served): a camera device stand-in; the base scanner view (QRCodeView of BGAQRCode 1.3.x).
// There is no camera here: the view is a dark preview area with the scan frame (ScanBoxView) over it; camera,
// spotting and flashlight state are tracked as the real view tracks them, and what a device would deliver from its
// preview frames (a decoded text, an ambient-brightness sample) comes in through onPreviewDecoded and
// onPreviewAmbientBrightness, called by the host or a test. Nothing is decoded or reported on its own.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private static final int PREVIEW_COLOR = 0xFF141414;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final View mPreview;
    private final ScanBoxView mScanBoxView;
    private Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mSpotAble;
    private boolean mFlashlightOpen;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new View(context);
        mPreview.setBackgroundColor(PREVIEW_COLOR);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(View.GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** Opens the (stand-in) back camera and starts its preview; a second call while open does nothing. */
    public void startCamera() {
        mCameraOpen = true;
    }

    /** Stops spotting, hides the scan frame, turns the flashlight off and releases the camera. */
    public void stopCamera() {
        stopSpot();
        mScanBoxView.setVisibility(View.GONE);
        mFlashlightOpen = false;
        mCameraOpen = false;
    }

    /** Starts spotting (opening the camera first, as the real one does): the next decoded text is reported. */
    public void startSpot() {
        startCamera();
        mSpotAble = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    public void stopSpot() {
        mSpotAble = false;
    }

    public void openFlashlight() {
        if (mCameraOpen) {
            mFlashlightOpen = true;
        }
    }

    public void closeFlashlight() {
        mFlashlightOpen = false;
    }

    public void onDestroy() {
        stopCamera();
        mainHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    /**
     * What the device does when a preview frame decodes to {@code text}. Reported to the delegate on the main
     * thread only while spotting is on; as in the real view, a non-empty result ends spotting (call startSpot
     * again for the next one) and an empty result is ignored (spotting goes on).
     */
    public void onPreviewDecoded(final String text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!mCameraOpen || !mSpotAble || TextUtils.isEmpty(text)) {
                    return;
                }
                mSpotAble = false;
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(text);
                }
            }
        });
    }

    /**
     * What the device does when it samples the preview's ambient brightness; reported to the delegate on the
     * main thread while the camera preview runs (spotting or not).
     */
    public void onPreviewAmbientBrightness(final boolean isDark) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mCameraOpen && mDelegate != null) {
                    mDelegate.onCameraAmbientBrightnessChanged(isDark);
                }
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
