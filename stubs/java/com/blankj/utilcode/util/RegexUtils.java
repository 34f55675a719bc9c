// Stand-in for AndroidUtilCode (served only as AndroidX builds): e-mail check.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public class RegexUtils {
    public static boolean isEmail(CharSequence input) {
        return input != null && Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", input);
    }
}
