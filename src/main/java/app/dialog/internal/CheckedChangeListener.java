/*
 * Forwards each check-state change of a button to a CheckChangeCallback, passing only the new
 * state.
 */
package app.dialog.internal;

import android.widget.CompoundButton;

import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AlertController controller;
    public final AlertDialogFragment.CheckChangeCallback callback;
    public CheckedChangeListener(AlertController controller, AlertDialogFragment.CheckChangeCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The callback must be non-null; the button argument is ignored.
        callback.onCheckChanged(isChecked);
    }
}
