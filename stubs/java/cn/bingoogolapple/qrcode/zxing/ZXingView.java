// Stand-in for BGAQRCode (not served): a camera device stand-in; ZXingView, the QRCodeView that decodes with ZXing on
// a device. Here there is no camera and no ZXing: a decoded text arrives through QRCodeView.onPreviewDecoded.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    /** Inflated from XML. */
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
