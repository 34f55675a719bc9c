// Stand-in for AndroidUtilCode (served only as AndroidX builds): file helpers.
package com.blankj.utilcode.util;

import java.io.File;

public class FileUtils {
    public static boolean createOrExistsDir(File dir) {
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static boolean deleteFile(File file) {
        return !file.exists() || (file.isFile() && file.delete());
    }
}
