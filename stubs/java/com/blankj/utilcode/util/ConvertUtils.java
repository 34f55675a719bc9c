// Stand-in for AndroidUtilCode (served only as AndroidX builds): dp to px with the screen's density.
package com.blankj.utilcode.util;

public class ConvertUtils {
    public static int dp2px(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }
}
