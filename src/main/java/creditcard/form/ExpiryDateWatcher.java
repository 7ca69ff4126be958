/*
 * Formats the expiry field as two digits, a slash and the rest, and moves focus to the CVV field
 * once a valid five-character date is entered. lastText is saved in beforeTextChanged, so
 * afterTextChanged can tell typing from deletion. The watcher's own setText triggers it again, but
 * the nested pass finds the slash and inserts nothing.
 */
package creditcard.form;

import static creditcard.form.CreditCardFormView.getCvvEdit;
import static creditcard.form.CreditCardFormView.getDateEdit;
import static creditcard.form.CreditCardFormView.getDateTitle;
import static creditcard.form.CreditCardFormView.getFieldHelper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * <p>
 * Watcher for Expiry Date EditText.
 * Auto add slash after 2 digits entered and auto request focus to next EditText when complete this EditText
 * <p>
 * 监听有效期EditText
 * 输入2位数字后自动插入斜杠，输入完整后自动请求下一个EditText获取焦点
 */
public class ExpiryDateWatcher implements TextWatcher {

    public final CreditCardFormView owner;
    public String lastText;

    public ExpiryDateWatcher(CreditCardFormView view) {
        owner = view;
        lastText = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //保存变化前的记录
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //输入2个数字后，插入
        if (s.length() >= 2 && lastText.length() < s.length()) {
            // The slash is added only when the text has grown, so backspacing over it is not
            // undone. Example: typing 1, then 2 gives 12, which becomes 12/; pasting 1225 becomes
            // 12/25.
            String text = s.toString();
            if (!text.contains("/")) {
                StringBuilder builder = new StringBuilder(text);
                builder.insert(2, "/");
                getDateEdit(owner).setText(builder);
                getDateEdit(owner).setSelection(getDateEdit(owner).getText().length());
            }
        }
        //恢复有效期的默认提示
        getFieldHelper(owner).resetDateHint(getDateTitle(owner));
        //输满后若有效校验通过则自动切换到下一个输入框
        if (s != null && s.toString().trim().length() == 5) {
            // Five characters are two digits, the slash and two more. Focus moves to CVV only if
            // validateDate passes; otherwise the error stays in the date title.
            if (getFieldHelper(owner).validateDate(getDateEdit(owner), getDateTitle(owner))) {
                getCvvEdit(owner).requestFocus();
            }
        }
    }
}
