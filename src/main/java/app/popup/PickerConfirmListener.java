/*
 * Confirm-button handler that dismisses first and then, only if a listener is set, sends
 * onConfirmed the wheel's selected index.
 */
package app.popup;

import android.view.View;

import com.didi.sdk.view.SimplePickerPopDialog;

/**
 * Dismisses the {@link SimplePickerPopDialog} and reports the selected index.
 */
public class PickerConfirmListener implements View.OnClickListener {
    public final SimplePickerPopDialog dialog;
    
    public PickerConfirmListener(SimplePickerPopDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (SimplePickerPopDialog.getListener(this.dialog) != null) {
            // The index is read from the wheel at click time, after dismiss, not cached earlier.
            SimplePickerPopDialog.getListener(this.dialog).onConfirmed(
                SimplePickerPopDialog.getWheel(this.dialog).getSelectedIndex());
        }
    }
}
