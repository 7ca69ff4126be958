/*
 * Watches a phone-number field. After each edit it enables the login button only when the text,
 * with spaces removed, is non-empty and all digits. It then rewrites the field in the current
 * country's spacing format. The updatingText flag guards that rewrite, because replacing the
 * Editable fires afterTextChanged again.
 */
package phone.format;

import android.text.Editable;

import com.didi.unifylogin.utils.customview.LoginCustomButton;

import app.util5.StringUtils;
import net.melsatia.TextWatcherAdapter;

/**
 * 手机号输入框监听
 */
public class PhoneTextWatcher extends TextWatcherAdapter {

    public boolean updatingText = false;
    public LoginCustomButton loginButton;

    public PhoneTextWatcher(LoginCustomButton loginButton) {
        this.loginButton = loginButton;
    }

    public void updateButtonState(String text) {
        // 去掉空格后只含数字时按钮可用
        String phone = PhoneUtils.stripSpaces(text);
        if (loginButton == null) {
            return;
        }

        // For example, "138 1234" strips to "1381234" and enables the button; "" or "12a" disables
        // it.
        if (!StringUtils.isEmpty(phone) && PhoneUtils.isDigitsOnly(phone)) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        updateButtonState(input);
        String formatted = PhoneUtils.formatForCountry(input);

        // 根据国家信息格式化输入框
        if (!formatted.equals(input) && !updatingText) {
            // The flag is set before replace so the nested afterTextChanged it triggers does not
            // rewrite again; that nested call still updates the button.
            updatingText = true;
            // Replace all
            s.replace(0, s.length(), formatted, 0, formatted.length());
            updatingText = false;
        }
    }
}
