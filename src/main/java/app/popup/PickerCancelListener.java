/*
 * Cancel-button handler that dismisses the dialog before calling onCancel, so the listener runs
 * while the dialog is already closing; with no listener set, the click only dismisses.
 */
package app.popup;

import android.view.View;

import com.didi.sdk.view.SimplePickerPopDialog;

/**
 * Dismisses the {@link SimplePickerPopDialog} and reports the cancellation.
 */
public class PickerCancelListener implements View.OnClickListener {
    public final SimplePickerPopDialog dialog;
    
    public PickerCancelListener(SimplePickerPopDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (SimplePickerPopDialog.getListener(this.dialog) != null) {
            SimplePickerPopDialog.getListener(this.dialog).onCancel();
        }
    }
}
