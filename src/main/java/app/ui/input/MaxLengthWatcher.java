/*
 * Cuts an EditText's text down to maxLength after each edit and keeps the cursor inside the
 * shortened text.
 */
package app.ui.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入最大长度
 */
public final class MaxLengthWatcher implements TextWatcher {
    public final int maxLength;
    public final EditText editText;

    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // setText runs this watcher again, but the new text is within the limit, so this branch
        // does not repeat.
        if (length > maxLength) {
            int selectionIndex = editText.getSelectionStart();
            editText.setText(s.subSequence(0, maxLength));
            int newLength = editText.getText().length();
            // The cursor goes back to its old index, capped at the new length; for example, with a
            // limit of 5, pasting up to 8 characters with the cursor at 8 leaves it at 5.
            editText.setSelection(Math.min(selectionIndex, newLength));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
