/*
 * Screen helpers: dipToPx converts using the system density, and getRealScreenSize fills metrics
 * for the whole display.
 */
package com.galnovik.finance.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {
    public static int dipToPx(float dip) {
        // Adding 0.5 rounds to nearest: 10 dip at density 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕的真实尺寸
     */
    public static DisplayMetrics getRealScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
