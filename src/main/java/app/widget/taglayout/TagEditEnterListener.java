/*
 * An editor-action handler for a tag input field. On an Enter key-down it adds the typed text as a
 * tag to the parent TagLayout, clears the field and signals that a tag was added.
 */
package app.widget.taglayout;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garmetro.garvilix.widget.taglayout.TagEditView;
import com.garmetro.garvilix.widget.taglayout.TagLayout;

public class TagEditEnterListener implements TextView.OnEditorActionListener {
    public final TagEditView editView;

    public TagEditEnterListener(TagEditView editView) {
        this.editView = editView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter arrives as IME_NULL together with a KeyEvent. Other IME actions, and
        // events with a null KeyEvent, return false so the default handling runs.
        if (actionId == EditorInfo.IME_NULL && event != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Empty input adds nothing, but the Enter key-down is still consumed by returning
                // true.
                if (!TextUtils.isEmpty(editView.getText())) {
                    ((TagLayout) editView.getParent()).addTag(editView.getText().toString());
                    // The field is cleared only after addTag has already read its text.
                    editView.setText("");
                    TagEditView.notifyTagAdded(editView);
                }
                return true;
            }
        }
        return false;
    }
}
