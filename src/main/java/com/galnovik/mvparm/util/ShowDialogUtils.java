/*
 * Process-wide singleton holding at most one loading dialog, created on the first show and dropped
 * on dismiss so the next show builds a new one.
 */
package com.galnovik.mvparm.util;

import android.content.Context;

import com.galnovik.mvparm.view.MyLoadingDialog;

public class ShowDialogUtils {

    private static ShowDialogUtils mShowDialogUtils;

    private MyLoadingDialog progressDialog;

    public static ShowDialogUtils getInstance() {
        if (mShowDialogUtils == null) {
            synchronized (ShowDialogUtils.class) {
                mShowDialogUtils = new ShowDialogUtils();
            }
        }
        return mShowDialogUtils;
    }


    public void showProgressDialog(Context context, String msg) {
        if (progressDialog == null) {
            // The context is used only when no dialog exists; while one does, later contexts are
            // ignored.
            progressDialog = new MyLoadingDialog(context);
        }

        progressDialog.showdialog();

    }

    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();

            // Dropping the reference makes isShowIng return false and forces a fresh dialog on the
            // next show.
            progressDialog = null;
        }
    }

    public boolean isShowIng() {
        return progressDialog != null && progressDialog.isShowing();
    }

}
