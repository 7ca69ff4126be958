package app.creditcard.input;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input masks: a mask's '#' takes one typed character, its other characters are put in as they
 * stand ("##/##" makes "1227" read "12/27").
 */
public final class MaskFormatter {

    private MaskFormatter() {
    }

    /** The typed characters of a masked text: the mask's own characters taken out. */
    public static String apply(String text) {
        return text == null ? "" : text.replaceAll("[^\\p{L}\\p{N}]", "");
    }

    /** A watcher that keeps the field's text in the mask's form as the user types. */
    public static TextWatcher create(String mask, EditText editText) {
        return new MaskedTextWatcher(mask, editText);
    }
}
