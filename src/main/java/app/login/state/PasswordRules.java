/*
 * Checks passwords against length and character-mix rules, with the minimum length set by the
 * weak-password setting in LoginConfig, and holds one cached input string in a static field.
 */
package app.login.state;

import android.text.TextUtils;

import java.util.regex.Pattern;

import login.api.LoginConfig;

public class PasswordRules {

    public static String cachedInput;

    /**
     * 密码验证
     */
    public static boolean isValidPassword(String password) {
        // Only length is checked here; complexity is a separate call to isComplexEnough.
        return isLengthInRange(password, LoginConfig.isWeakPassword());
    }

    public static void setCachedInput(String input) {
        cachedInput = input;
    }

    public static String getCachedInput() {
        return cachedInput;
    }

    /**
     * 获取密码最小长度
     */
    public static int getMinLength() {
        return minLengthFor(LoginConfig.isWeakPassword());
    }

    public static boolean isComplexEnough(String password) {
        if (Pattern.compile("^[0-9]*$").matcher(password).matches()) {
            return false;
        }
        if (Pattern.compile("^[a-zA-Z]*$").matcher(password).matches()) {
            return false;
        }
        // Allows only digits, letters and the listed symbols, and rejects any one class alone:
        // "abc123" passes, "abc 123" fails on the space, and "!!!" fails as all symbols. Empty
        // input is already rejected by the first pattern.
        return Pattern.compile("^(?![\\d]+$)(?![a-zA-Z]+$)(?![-/:;()$&@\".,?!'\\[\\]\\{\\}#%^*+=_\\|~<>€£¥]+$)[\\da-zA-Z-/:;()$&@\".,?!'\\[\\]\\{\\}#%^*+=_\\|~<>€£¥]*$").matcher(password).matches();
    }

    public static int minLengthFor(boolean weak) {
        return weak ? 6 : 8;
    }

    /**
     * 密码长度检查
     */
    public static boolean isLengthInRange(String password, boolean weak) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        int minLength = minLengthFor(weak);
        // Example: a 7-character password passes when weak (6 to 16) but fails otherwise (8 to
        // 16).
        return password.length() >= minLength && password.length() <= 16;
    }
}
