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
        // Uses the text captured in beforeTextChanged, not the edited text.
        if (previousText.length() > 140) {
            s.delete(selectionStart - 1, selectionEnd);
            final int tempSelection = selectionStart;
            ShareEditDialog.getEditText(dialog).setText(s);
            ShareEditDialog.getEditText(dialog).setSelection(tempSelection);
        }
        ShareEditDialog.getEditText(dialog).addTextChangedListener(ShareEditDialog.getTextWatcher(dialog));
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int before, final int count) {
        previousText = s;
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
