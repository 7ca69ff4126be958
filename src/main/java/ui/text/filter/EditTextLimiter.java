package ui.text.filter;

import android.widget.EditText;

/**
 * Caps an EditText's length by attaching a MaxLengthWatcher that trims anything past maxLen.
 */
public class EditTextLimiter {

    public static void limitLength(EditText editText, int maxLen) {
        editText.addTextChangedListener(new MaxLengthWatcher(maxLen, editText));
    }

}
