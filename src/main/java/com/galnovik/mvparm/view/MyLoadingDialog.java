package com.galnovik.mvparm.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中的对话框
 */
public class MyLoadingDialog extends Dialog {
    public MyLoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public void showdialog() {
        if (!isShowing()) show();
    }
}
