/*
 * Formats and parses numbers and edits single characters in strings. The parsing helpers turn any
 * failure into a default value instead of throwing.
 */
package app.util4;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtils {

    /**
     * A single shared DecimalFormat always prints two fraction digits, so 3 gives "3.00". It
     * rounds half-even by default and uses the default locale's decimal separator.
     */
    public static final DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("0.00");

    /**
     * 保留2位小数，不足补0
     */
    public static String formatTwoDecimals(double numStr) {
        return TWO_DECIMAL_FORMAT.format(numStr);
    }

    /**
     * 计算字符串中指定字符的个数
     * e.g. countChar("a-b-c-d-e-f",'-') ---> 5
     *
     * @param paramString 目标字符串
     * @param target      指定字符
     */
    public static int countChar(String paramString, char target) {
        // A null or empty string counts zero matches.
        if (TextUtils.isEmpty(paramString)) {
            return 0;
        }
        int count = 0;
        int length = paramString.length();
        for (int i = 0; i < length; ++i) {
            if (paramString.charAt(i) == target) {
                ++count;
            }
        }
        return count;
    }

    /**
     * 指定位置指定字符替换
     * e.g. replaceCharAt("a,b,c,d,e,f,g",5,',',"-") ---> a,b,c-d,e,f,g
     *
     * @param paramString 目标字符串
     * @param position    字符的索引位置
     * @param target      需要被替换的字符
     * @param expected    替换成功的字符
     */
    public static String replaceCharAt(String paramString, int position, char target, String expected) {
        if (TextUtils.isEmpty(paramString)) {
            return paramString;
        }
        // An out-of-range position, including a negative one, returns the string unchanged, and so
        // does a character that differs from target. expected may be longer or empty, so the
        // length can change.
        if (position < 0 || position > paramString.length() - 1) {
            return paramString;
        }
        char ch = paramString.charAt(position);
        if (ch == target) {
            StringBuilder sb = new StringBuilder(paramString);
            sb.replace(position, position + 1, expected);
            paramString = sb.toString();
        }
        return paramString;
    }

    /**
     * 保留小数点到指定位置，向上取整，解析失败返回"0"
     */
    public static String formatCeiling(String num, int scale) {
        try {
            double paramNum = Double.valueOf(num);
            // Grouping stays on, so 1234.561 at scale 2 gives "1,234.57" in an English locale.
            // CEILING rounds toward positive infinity, so -1.239 gives "-1.23". Null or
            // non-numeric input lands in the catch and gives "0".
            NumberFormat nf = NumberFormat.getNumberInstance();

            nf.setMaximumFractionDigits(scale);
            nf.setRoundingMode(RoundingMode.CEILING);

            return nf.format(paramNum);
        } catch (Exception e) {

        }
        return "0";
    }


    /**
     * 字符串转int,转换失败赋值为0
     */
    public static int parseIntSafe(String num) {
        try {
            // Null, blank, non-digit text and values outside the int range all throw and come back
            // as 0, so a real 0 cannot be told apart from a failed parse.
            return Integer.valueOf(num);
        } catch (Exception e) {

        }
        return 0;
    }
}
