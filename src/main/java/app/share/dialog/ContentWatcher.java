package app.share.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Strips tabs from the share text, trims past 140 characters and keeps the remaining-count view
 * current.
 */
public class ContentWatcher implements TextWatcher {

    public final ShareEditDialog dialog;

    public int count;
    public CharSequence previousText;
    public int previousLength;
    public int selectionStart;
    public int selectionEnd;

    public ContentWatcher(final ShareEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Detached while it edits the text itself, so its own setText does not call it again.
        ShareEditDialog.getEditText(dialog).removeTextChangedListener(ShareEditDialog.getTextWatcher(dialog));
        selectionStart = ShareEditDialog.getEditText(dialog).getSelectionStart();
        selectionEnd = ShareEditDialog.getEditText(dialog).getSelectionEnd();
        // Only what this edit added past 140 is removed, from before the cursor: a paste that takes
        // 135 characters to 145 loses its last 5, and a longer text only loses what was just typed.
        // A text set whole leaves the cursor at 0 and is kept as it is.
        final int excess = Math.min(s.length() - Math.max(140, previousLength), selectionStart);
        if (excess > 0) {
            s.delete(selectionStart - excess, selectionEnd);
            final int tempSelection = selectionStart - excess;
            ShareEditDialog.getEditText(dialog).setText(s);
            ShareEditDialog.getEditText(dialog).setSelection(tempSelection);
            ShareEditDialog.getCountView(dialog).setText(String.valueOf(140 - ShareEditDialog.getEditText(dialog).length()));
        }
        ShareEditDialog.getEditText(dialog).addTextChangedListener(ShareEditDialog.getTextWatcher(dialog));
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int before, final int count) {
        previousText = s;
        previousLength = s.length();
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        this.count = before + count;
        final String content = ShareEditDialog.getEditText(dialog).getText().toString();
        final String filter = ShareEditDialog.removeTabs(content);
        // Only set when tabs were removed; the second call finds none, which stops the recursion.
        if (!content.equals(filter)) {
            ShareEditDialog.getEditText(dialog).setText(filter);
        }
        this.count = ShareEditDialog.getEditText(dialog).length();
        // Shows characters left, e.g. 100 typed gives "40".
        ShareEditDialog.getCountView(dialog).setText(String.valueOf(140 - this.count));
    }
}
