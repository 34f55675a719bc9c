/*
 * Static image-file helpers that keep no state. One resolves a picker or camera Uri to a file
 * path. One shrinks an image file into a new JPEG. One reads a whole file as a single Base64
 * string.
 */
package com.galnovik.finance.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.galnovik.finance.common.Constant;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * 相册或相机返回的 uri 转为文件路径
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) return cursor.getString(0);
                } finally {
                    cursor.close();
                }
            }
            // Both a null cursor and an empty result give null.
            return null;
        }
        return uri.getPath();
    }

    /**
     * 压缩图片：长边不超过 800 像素，质量 80 的 jpg，返回压缩后文件的路径（无法解码为图片时该路径下没有文件）
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits. For 3000x2000, the loop checks 3000/1,
        // 3000/2 = 1500 and 3000/4 = 750, so inSampleSize ends at 4 and the bitmap is about
        // 750x500.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 800) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        String compressPath = Constant.obtainFileName();
        // Creates the target directory first so the output stream below can open the file.
        new File(compressPath).getParentFile().mkdirs();
        if (bitmap == null) return compressPath;
        try (FileOutputStream out = new FileOutputStream(compressPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // If writing fails, the caller gets the original, uncompressed file's path instead.
            return path;
        }
        return compressPath;
    }

    public static String getBase64StringFromFile(File file) {
        // The array is sized from file.length(), and readFully fills it completely or throws.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            // Any read failure yields an empty string rather than an exception.
            return "";
        }
    }
}
