package ui.text.filter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * TextWatcher that truncates an EditText to maxLength after each edit and keeps the cursor inside
 * the shortened text.
 */
public final class MaxLengthWatcher implements TextWatcher {

    public final EditText editText;

    public final int maxLength;

    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    public void afterTextChanged(Editable editable) {
        if (editable.length() > maxLength) {
            int selectionStart = editText.getSelectionStart();
            // setText fires this watcher again, but the cut text is no longer too long, so it
            // stops after one pass.
            editText.setText(editable.subSequence(0, maxLength));
            // Pasting to 8 characters under a limit of 5 with the cursor at 8 puts it at 5.
            editText.setSelection(Math.min(selectionStart, editText.getText().length()));
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
