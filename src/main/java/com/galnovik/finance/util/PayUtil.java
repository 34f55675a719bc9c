/*
 * Holds a single static Context field and has no methods.
 */
package com.galnovik.finance.util;

import android.content.Context;

public class PayUtil {
    private static Context mContext;

}
