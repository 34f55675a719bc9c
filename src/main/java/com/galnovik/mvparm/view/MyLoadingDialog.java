/*
 * A dialog whose only content is a ProgressBar; showdialog shows it only when it is not already
 * showing.
 */
package com.galnovik.mvparm.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.galnovik.mvparm.util.ShowDialogUtils;

/**
 * 加载中的对话框
 */
public class MyLoadingDialog extends Dialog {
    public MyLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setOnCancelListener(dialog -> ShowDialogUtils.getInstance().dismiss()); // Back closes it as a plain dialog
    }

    public void showdialog() {
        if (!isShowing()) show();
    }
}
