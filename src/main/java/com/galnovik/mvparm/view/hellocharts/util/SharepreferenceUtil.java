/*
 * Wraps the app's private "finance" SharedPreferences file in static helpers. Each save call opens
 * a fresh editor and commits one key. Each get call reads one key and returns the given default
 * when that key is absent.
 */
package com.galnovik.mvparm.view.hellocharts.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnovik.mvparm.base.MvpApplication;

public class SharepreferenceUtil {
    private static final String NAME = "finance";

    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private static SharedPreferences getPreferences() {
        // The file is opened through MvpApplication.getApplication(), so that application object
        // must exist before any helper here is called. MODE_PRIVATE keeps the file readable only
        // by this app.
        return MvpApplication.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // commit() writes synchronously on the calling thread before returning, and every save
        // helper works this way.
        getEditor().putString(key, value).commit();
    }
    public static void saveLong(String key, long value) {
        getEditor().putLong(key, value).commit();
    }
    public static void saveInt(String key, int value) {
        getEditor().putInt(key, value).commit();
    }
    public static void saveBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }


    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }
    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
    /**
     * Reading a key that was stored under a different type, such as an int read here as a long,
     * makes SharedPreferences throw ClassCastException rather than return defValue.
     */
    public static long getlong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

}
