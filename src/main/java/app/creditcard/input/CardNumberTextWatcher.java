/*
 * TextWatcher that regroups a card number in an EditText as 1234 5678 9012 3456 and reports it to
 * a CardNumberListener. beforeTextChanged clears the shared buffer and counts the old spaces, and
 * onTextChanged copies the new text into that buffer and decides whether to format.
 * afterTextChanged then rebuilds the spacing, moves the cursor past added spaces and writes the
 * text back. The needsFormat flag keeps the setText made during formatting from starting a second
 * format pass.
 */
package app.creditcard.input;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import app.card.util.CardTextUtils;

public class CardNumberTextWatcher implements TextWatcher {

    public EditText editText;
    public int previousLength = 0;
    public int currentLength = 0;
    /**
     * Spaces in the text before the change, compared with the spaces added afterwards to shift the
     * cursor.
     */
    public int spaceCount = 0;
    public int selectionPos = 0;

    public boolean needsFormat;
    /**
     * Holds the full new text from onTextChanged, then is edited in place into the spaced form.
     */
    public StringBuffer digits = new StringBuffer();

    public CardNumberTextWatcher.CardNumberListener listener;


    public void setListener(CardNumberListener listener) {
        this.listener = listener;
    }

    public CardNumberTextWatcher(EditText text) {
        editText = text;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (needsFormat) {
            // Removes spaces from digits
            int i = 0;
            // The index only advances when no character was deleted, so adjacent spaces are all
            // removed.
            while (i < digits.length()) {
                if (digits.charAt(i) == ' ') {
                    digits.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            int modCount = 0;
            // Adds spaces to digits in order to look like 1234 1234 1234 1234
            for (int j = 0; j < digits.length(); j++) {
                // Indices are checked against the growing buffer, so each insert lands after four
                // digits plus the spaces already added: typing 12345 gives 1234 5, with modCount
                // 1.
                if(j == 4 || j == 9 || j == 14 || j == 19 || j == 24)  {
                    digits.insert(j, ' ');
                    modCount++;
                }
            }

            selectionPos = editText.getSelectionEnd();

            if (modCount > spaceCount) {
                // With 12345 and no old spaces, a cursor at 5 moves to 6, past the new space.
                selectionPos += (modCount - spaceCount);
            }

            String updatedDigits = digits.toString();
            selectionPos = Math.min(selectionPos, updatedDigits.length());
            selectionPos = Math.max(selectionPos, 0);
            // 23 is the length of 19 digits plus four spaces.
            selectionPos = (selectionPos < 23) ? selectionPos : 23;

            // This setText fires the watcher again; needsFormat is still true then, so the nested
            // onTextChanged clears it and the nested afterTextChanged skips formatting.
            editText.setText(updatedDigits);
            Selection.setSelection(editText.getText(), selectionPos);

            needsFormat = false;

            String strippedDigits = CardTextUtils.removeSpaces(s.toString());

            // Under six digits calls reset; six or more calls onCardNumberComplete, not only for a
            // full number.
            if (strippedDigits.length() < 6) {

                if (listener != null) {
                    listener.reset();
                }

            } else {


                if (listener != null) {
                    listener.onCardNumberComplete(strippedDigits);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        if (digits.length() > 0) digits.delete(0, digits.length());
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') spaceCount++;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        digits.append(s.toString());
        // Only a length change on text longer than three characters sets needsFormat; a second
        // such change while it is already set clears it instead.
        if (currentLength != previousLength && currentLength > 3) {
            if (!needsFormat) {
                needsFormat = true;
                return;
            }
        }

        needsFormat = false;
    }

    public interface CardNumberListener {
        public void onCardNumberComplete(String cardNo);
        public void reset();
    }

}
