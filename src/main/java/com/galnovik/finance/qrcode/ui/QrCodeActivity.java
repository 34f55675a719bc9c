/*
 * Scans QR codes with a ZXing camera view. When the decoded text carries courseid, coursename and
 * dagangid values, it opens ChapterListActivity in exam mode with the dagang and course ids. The
 * camera is started in initData and again in onStart, stopped in onStop and released in onDestroy.
 * A dark-scene callback adds a tip and shows the flashlight toggle, whose state lives in isSg.
 * Leaving by toolbar or back key switches the light off, and any malformed code shows a toast and
 * closes the screen.
 */
package com.galnovik.finance.qrcode.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.galnovik.finance.R;
import com.galnovik.finance.customize.model.CustomizeStartAcConstant;
import com.galnovik.finance.customize.ui.ChapterListActivity;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.mvparm.util.ShowToast;

/**
 * 扫描二维码界面
 */
public class QrCodeActivity extends BaseToolBarActivity
                   implements QRCodeView.Delegate {

    private ZXingView mZXingView;
    private TextView tv_fight;
    /**
     * True means the next tap on tv_fight turns the flashlight on; false means it is on and the
     * next tap turns it off.
     */
    private boolean isSg=true;

    @Override protected int getContentView() {
        return R.layout.arcode_layout;
    }

    @Override protected void initView() {
        setTitle("二维码识别");
        mZXingView = (ZXingView) findViewById(R.id.zxingview);
        tv_fight = (TextView) findViewById(R.id.tv_fight);
    }

    @Override protected void initListener() {
        mZXingView.setDelegate(this);
        // The activity is its own click listener; onClick filters by the tv_fight id.
        tv_fight.setOnClickListener(this);
    }

    @Override protected void initData() {
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        if (mZXingView != null) {
            mZXingView.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mZXingView != null) {
            mZXingView.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e("qrcode",result);
        // 内容按 & 分为三段，需包含 courseid、coursename、dagangid
        String[] outStr=result.split("&");
        // For example "courseid=5&coursename=x&dagangid=9" splits into three parts and goes on,
        // while two or four parts close the screen.
        if (outStr.length!=3){
            ShowToast.showToast("请扫描正确二维码后继续");
            finish();
            return;
        }
        try{
            String COURSEID=null;
            String COURSENAME=null;
            String DAGANGID=null;
            // Keys are matched by substring and the value is the text between the first and second
            // "=", so "courseid=5=6" yields "5" and a part with no "=" throws, landing in the
            // catch below.
            for(String k : outStr) {
                if (k.contains("courseid")) {
                    COURSEID = k.split("=")[1];
                }
                if (k.contains("coursename")) {
                    COURSENAME = k.split("=")[1];
                }
                if (k.contains("dagangid")) {
                    DAGANGID = k.split("=")[1];
                }
            }
            // All three keys must be found; a part matching several keys sets each of them.
            if (COURSEID==null||COURSENAME==null||DAGANGID==null){
                ShowToast.showToast("请扫描正确二维码后继续");
                finish();
                return;
            }
            Bundle bundle=new Bundle();
            // Only the exam type, dagang id and course id go into the bundle; coursename is
            // checked above but not passed.
            bundle.putInt(CustomizeStartAcConstant.START_CHAPTER_TYPE_KEY,CustomizeStartAcConstant.START_CHAPTER_EXAM_TYPE);
            bundle.putString(CustomizeStartAcConstant.START_CHAPTER_TYPE_DAGANGID_KEY,DAGANGID);
            bundle.putString(CustomizeStartAcConstant.START_CHAPTER_TYPE_COUSERID_KEY,COURSEID);
            jump(ChapterListActivity.class,bundle,true);
        }catch (Exception e){
            e.printStackTrace();
            ShowToast.showToast("请扫描正确二维码后继续");
            finish();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The darkness tip is appended at most once and later cut off at its first occurrence, so
        // repeated callbacks do not stack it. The flashlight button is shown when dark but is not
        // hidden when light returns.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
            tv_fight.setVisibility(View.VISIBLE);
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override protected void actionLeft() {
        super.actionLeft();
        // Runs the base toolbar handling first, then makes sure the flashlight is off, as
        // onKeyDown does for the back key.
        if(mZXingView!=null)
            mZXingView.closeFlashlight();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK&&mZXingView!=null) {
            mZXingView.closeFlashlight();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.tv_fight){
            if(isSg){
                mZXingView.openFlashlight();
                tv_fight.setText("关闭闪光灯");
                isSg=false;
            }else{
                // Turning the light off also hides the button until the next dark callback shows
                // it again.
                tv_fight.setVisibility(View.GONE);
                mZXingView.closeFlashlight();
                tv_fight.setText("打开闪光灯");
                isSg=true;
            }
        }
    }

}
