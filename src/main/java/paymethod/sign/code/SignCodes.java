/*
 * Holds the numeric sign error codes and two membership tests over them: isSignCode for the sign
 * set and isRetryableCode for a retryable subset.
 */
package paymethod.sign.code;

/**
 * 签约流程中使用到的业务错误码常量及判断方法。
 */
public class SignCodes {

    // ---- 签约错误码 ----

    public static final int CODE_133  = 133;
    public static final int CODE_194  = 194;
    public static final int CODE_134  = 134;
    public static final int CODE_136  = 136;
    public static final int CODE_144  = 144;
    public static final int CODE_150  = 150;
    public static final int CODE_152  = 152;
    public static final int CODE_153  = 153;
    public static final int CODE_161  = 161;
    public static final int CODE_405  = 405;
    public static final int CODE_162  = 162;
    public static final int CODE_169  = 169;
    public static final int CODE_170  = 170;
    public static final int CODE_171  = 171;
    public static final int CODE_182  = 182;
    public static final int CODE_192  = 192;
    public static final int CODE_183  = 183;



    /**
     * 判断 code 是否属于签约相关的错误码。
     */
    public static boolean isSignCode(int code) {
        // A plain equality chain, so order does not matter. Of the declared constants, 152, 182
        // and 183 are not listed, so for example isSignCode(152) returns false.
        return code == CODE_134
                || code == CODE_133
                || code == CODE_194
                || code == CODE_171
                || code == CODE_170
                || code == CODE_136
                || code == CODE_144
                || code == CODE_150
                || code == CODE_192
                || code == CODE_161
                || code == CODE_162
                || code == CODE_169
                || code == CODE_405
                || code == CODE_153;
    }

    /**
     * 判断某些签约错误码是否可重试。
     */
    public static boolean isRetryableCode(int code) {
        // Returns true only for 150 and 192, and both of these also pass isSignCode. Any other
        // value, including other sign codes such as 134, returns false.
        return code == CODE_150 || code == CODE_192;
    }

}
