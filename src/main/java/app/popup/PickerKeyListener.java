package app.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.didi.sdk.view.SimplePickerPopDialog;

/**
 * Consumes the back key, dismissing the {@link SimplePickerPopDialog} only when it is cancelable.
 */
public class PickerKeyListener implements DialogInterface.OnKeyListener {
    public final SimplePickerPopDialog dialog;
    
    public PickerKeyListener(SimplePickerPopDialog dialog) {
        this.dialog = dialog;
    }
    
    /**
     * Other keys return false and pass through.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // 4 is the back key
        if (keyCode != 4) {
            return false;
        }
        // The back key is consumed even when the dialog is not cancelable, so the dialog stays
        // open.
        if (SimplePickerPopDialog.isCancelable(this.dialog)) {
            this.dialog.dismiss();
        }
        return true;
    }
}
