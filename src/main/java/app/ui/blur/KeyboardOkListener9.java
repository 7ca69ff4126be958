/*
 * OK-button handler for the 9-key layout: closes the popup, resets the decor view scroll, then
 * hides the cursor of the field that was typed into.
 */
package app.ui.blur;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

public class KeyboardOkListener9 implements View.OnClickListener {
    public final KeyboardPopup popup;
    public final Activity activity;
    public final View targetView;

    public KeyboardOkListener9(KeyboardPopup popup, Activity activity, View targetView) {
        this.popup = popup;
        this.activity = activity;
        this.targetView = targetView;
    }

    @Override
    public void onClick(View v) {
        KeyboardPopup.getPopupWindow(this.popup).dismiss();
        this.activity.getWindow().getDecorView().scrollTo(0, 0);
        // The EditText bound through setEditText wins. targetView, captured when this layout was
        // first inflated, is used only when no field is bound and it is itself an EditText.
        if (KeyboardPopup.getEditText(this.popup) != null) {
            KeyboardPopup.getEditText(this.popup).setCursorVisible(false);
        } else if (this.targetView instanceof EditText) {
            ((EditText) this.targetView).setCursorVisible(false);
        }
    }
}
