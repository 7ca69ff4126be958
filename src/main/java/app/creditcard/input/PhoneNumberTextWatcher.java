package app.creditcard.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * TextWatcher that formats up to eleven digits as 123.4567.890-1, with dots at indices 3 and 7 and
 * a dash at 11. beforeTextChanged saves the old text, and onTextChanged trims the Editable to
 * MAX_LENGTH or drops an extra character on deletion. It also flips selfChange, and
 * afterTextChanged reformats only while that flag is true. The flag starts false, so a user edit
 * sets it true; the setText in afterTextChanged flips it back, and the nested afterTextChanged
 * skips.
 */
public class PhoneNumberTextWatcher implements TextWatcher {
    public static final int FIRST_SEPARATOR_INDEX = 3;
    public static final int SECOND_SEPARATOR_INDEX = 7;
    public static final int THIRD_SEPARATOR_INDEX = 11;
    public static final char DOT = '.';
    public static final char DASH = '-';

    public EditText editText;
    public boolean selfChange;
    public String previousText;
    public static final int MAX_LENGTH = 14; // (11 digits + 3 separators)

    public PhoneNumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    private String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }

        // Get digits only
        String digits = phone.replace(" ", "").replace(".", "").replace("-", "");

        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }

        StringBuilder builder = new StringBuilder(digits);

        insertSeparator(builder, FIRST_SEPARATOR_INDEX, DOT);
        insertSeparator(builder, SECOND_SEPARATOR_INDEX, DOT);
        // Order matters because each insert shifts later indices: 12345678901 becomes
        // 123.45678901, then 123.4567.8901, then 123.4567.890-1.
        insertSeparator(builder, THIRD_SEPARATOR_INDEX, DASH);

        return builder.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange) {
            // Growth is measured against the text before the change, not against the formatted
            // result.
            boolean grow = s.length() >= previousText.length();
            String formatted = formatPhone(s.toString());

            int selectionEnd = editText.getSelectionEnd();
            if (grow) {
                // The cursor moves by the number of separators formatting adds: typing 3 after 12
                // gives 123, formatted 123., so the cursor goes from 3 to 4.
                selectionEnd += formatted.length() - editText.getText().length();
            }

            selectionEnd = Math.max(0, selectionEnd);
            selectionEnd = Math.min(formatted.length(), selectionEnd);

            editText.setText(formatted);
            editText.setSelection(selectionEnd);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        int length = editText.getText().length();

        if (length > MAX_LENGTH) {
            // Anything past fourteen characters is cut directly from the Editable during this
            // callback.
            editText.getText().delete(MAX_LENGTH, length);
        } else if (length < previousText.length()) {
            // The test looks at the last character of the old text, not the deleted one:
            // backspacing 123. to 123 also deletes the 3, leaving 12.
            char c = previousText.charAt(previousText.length() - 1);
            if (c == DOT || c == DASH) {
                editText.getText().delete(length - 1, length);
            }
        }

        if (selfChange) {
            selfChange = false;
        } else {
            selfChange = true;
        }
    }

    private void insertSeparator(final StringBuilder builder, final int index, final char separator) {
        // At exactly the separator index a separator is appended, so 123 becomes 123.; the next
        // check then finds the separator already there.
        if (builder.length() == index) {
            builder.insert(index, separator);
        }
        if (builder.length() > index && builder.charAt(index) != separator) {
            builder.insert(index, separator);
        }
    }
}
