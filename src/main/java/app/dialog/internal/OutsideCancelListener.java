/*
 * Turns a dialog cancel into a close: reports CloseType.OUTSIDE to the close listener if set,
 * flags the param dismissed and dismisses the dialog.
 */
package app.dialog.internal;

import android.content.DialogInterface;

import com.didi.sdk.view.dialog.FreeDialogParam;

public class OutsideCancelListener implements DialogInterface.OnCancelListener {
    public final FreeDialogParam param;
    public OutsideCancelListener(FreeDialogParam param) {
        this.param = param;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Every cancel is reported as OUTSIDE, whatever caused it.
        if (FreeDialogParam.getParams(param).closeListener != null) {
            FreeDialogParam.getParams(param).closeListener.onClose(FreeDialogParam.getDialog(param), FreeDialogParam.CloseType.OUTSIDE);
        }
        FreeDialogParam.setDismissed(param, true);
        FreeDialogParam.getDialog(param).dismiss();
    }
}
