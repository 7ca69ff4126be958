/*
 * Reformats an EditText on every edit against a mask in which '#' is a character slot and any
 * other character is a separator. Its own setText call re-enters onTextChanged, so ignoreChange
 * makes that call only store the text in lastFormatted, which the next edit compares with to tell
 * growth from deletion.
 */
package app.creditcard.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class CardNumberTextWatcher implements TextWatcher {

    public final EditText editText;
    public final String mask;
    public String lastFormatted;
    public boolean ignoreChange;

    public CardNumberTextWatcher(String mask, EditText editText) {
        this.mask = mask;
        this.editText = editText;
        this.lastFormatted = "";
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        String digits = CardNumberFormatter.format(s.toString());
        if (ignoreChange) {
            lastFormatted = digits;
            ignoreChange = false;
            return;
        }
        String formatted = "";
        int i = 0;
        for (char m : mask.toCharArray()) {
            // Separators are added only while the text grows; on deletion that slot takes the next
            // character from digits instead.
            if (m != '#' && digits.length() > lastFormatted.length()) {
                formatted += m;
                continue;
            }
            try {
                formatted += digits.charAt(i);
            } catch (Exception e) {
                // Reading past the end of digits ends the mask walk.
                break;
            }
            i++;
        }
        ignoreChange = true;
        editText.setText(formatted);
        editText.setSelection(formatted.length());
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override public void afterTextChanged(Editable s) { }
}
