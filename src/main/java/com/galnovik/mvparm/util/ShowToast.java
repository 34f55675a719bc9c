/*
 * Shows a short toast, either with a given Context or with the application object from
 * MvpApplication.getApplication().
 */
package com.galnovik.mvparm.util;

import android.content.Context;
import android.widget.Toast;

import com.galnovik.mvparm.base.MvpApplication;

public class ShowToast {
    public static void showToast(String msg) {
        showToast(MvpApplication.getApplication(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
