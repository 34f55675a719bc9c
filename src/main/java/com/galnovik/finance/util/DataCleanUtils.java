/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively. getTotalCacheSize sums both trees and formats the byte count, and clearAllCache
 * deletes their contents.
 */
package com.galnovik.finance.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 本地缓存：应用的内部和外部 cache 目录
 */
public class DataCleanUtils {
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A null directory, such as an unavailable external cache, counts as 0 bytes.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Each child is emptied before it is deleted, because File.delete fails on a non-empty
            // directory; the cache roots themselves stay.
            deleteDir(child);
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        if (size < 1024) return size + "B";
        // For example, 1536 bytes gives "1.50KB"; from 1048576 bytes up, the output switches to
        // MB.
        if (size < 1024 * 1024) return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        return String.format(Locale.CHINA, "%.2fMB", size / 1024.0 / 1024.0);
    }
}
