/*
 * Handles the back key for a dialog described by a FreeDialogParam. When the dialog is cancelable,
 * a back press reports BACK to the close listener, flags the param dismissed and dismisses the
 * dialog.
 */
package app.dialog.internal;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.didi.sdk.view.dialog.FreeDialogParam;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final FreeDialogParam param;
    public BackKeyListener(FreeDialogParam param) {
        this.param = param;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning false leaves the key to the dialog's default handling.
        if (!FreeDialogParam.getParams(param).cancelable) {
            return false;
        }
        // Only the key press is consumed; the matching release falls through to return false.
        if (KeyEvent.KEYCODE_BACK == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (FreeDialogParam.getParams(param).closeListener != null) {
                FreeDialogParam.getParams(param).closeListener.onClose(FreeDialogParam.getDialog(param), FreeDialogParam.CloseType.BACK);
            }
            FreeDialogParam.setDismissed(param, true);
            FreeDialogParam.getDialog(param).dismiss();
            return true;
        }
        return false;
    }
}
