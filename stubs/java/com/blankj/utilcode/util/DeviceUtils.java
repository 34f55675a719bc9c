// Stand-in for AndroidUtilCode (served only as AndroidX builds): the device's ANDROID_ID.
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.provider.Settings;

public class DeviceUtils {
    public static String getAndroidID() {
        String id = Settings.Secure.getString(ActivityThread.currentApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
