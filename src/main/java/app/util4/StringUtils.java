package app.util4;

import android.text.TextUtils;

/**
 * 一些字符串操作的Util
 */
public class StringUtils {

    /**
     * 将半角字符串转全角
     */
    public static String toFullWidth(String halfWidthStr) {
        // The input must not be null.
        char halfWidthChars[] = halfWidthStr.toCharArray();
        for (int i = 0; i < halfWidthChars.length; i++) {
            // A space maps to the ideographic space U+3000. Every other printable char below 0x7F is
            // shifted by 0xFEE0, so 'A' (0x41) becomes U+FF21. Control chars stay as they are.
            if (halfWidthChars[i] == ' ') {
                halfWidthChars[i] = '\u3000';
            } else if (halfWidthChars[i] > ' ' && halfWidthChars[i] < '\177') {
                halfWidthChars[i] += '\uFEE0';
            }
        }
        return new String(halfWidthChars);
    }


    /** 是否是空串或字符串"null" */
    public static boolean isBlankOrNull(String str) {
        // A string of only spaces is not empty here and trims to "", so it returns false; "  NULL
        // " returns true.
        if (TextUtils.isEmpty(str)) {// null 或 ""
            return true;
        }
        //判断是否是字符串"null"，忽略大小写和首尾空白
        return "null".equals(str.trim().toLowerCase());
    }
}
