package com.galnovik.finance.util;

public class BitmapUtiltwo {
    public static String compressImage(String path) {
        return BitmapUtil.compressImage(path);
    }
}
