/*
 * TextWatcher that lays the text out along a mask in which '#' takes the next character of
 * MaskFormatter.apply's result and any other character is copied in as a literal. Each user edit
 * is reformatted in onTextChanged and written back with the cursor at the end. The skipNext flag
 * marks that write-back, so its nested callback only records the result in previousFormatted
 * instead of formatting again.
 */
package app.creditcard.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class MaskedTextWatcher implements TextWatcher {

    public final String mask;
    public final EditText editText;
    public String previousFormatted;
    public boolean skipNext;


    public MaskedTextWatcher(String mask, EditText editText) {
        this.mask = mask;
        this.editText = editText;
        this.previousFormatted = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int remove, int add) {

        String formatted = MaskFormatter.apply(sequence.toString());

        // This is the callback from the setText below; it stores the current form as the base for
        // the next grow-or-shrink test.
        if (skipNext) {
            previousFormatted = formatted;
            skipNext = false;
            return;
        }

        char[] chars = mask.toCharArray();
        String output = "";

        for (int i = 0, index = 0; i < chars.length; i++) {
            char character = chars[i];

            // When the text did not grow, literals are not added and each mask position takes the
            // next character, so a deleted separator is not put straight back.
            if (character == '#' || formatted.length() <= previousFormatted.length()) {
                try {
                    // Running past the end of formatted throws and ends the loop; with mask ##/##
                    // and formatted 123 on growth, output is 12/3.
                    output += formatted.charAt(index);
                    index++;
                } catch (Exception e) {
                    break;
                }
            } else {
                output += character;
            }
        }

        // Set before setText so the callback it triggers is treated as this watcher's own change.
        skipNext = true;
        editText.setText(output);
        editText.setSelection(output.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
