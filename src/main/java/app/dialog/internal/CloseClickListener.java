/*
 * Closes a FreeDialogParam's dialog on a click: reports CloseType.CLOSE to the close listener if
 * present, flags the param dismissed, then dismisses the dialog.
 */
package app.dialog.internal;

import android.view.View;

import com.didi.sdk.view.dialog.FreeDialogParam;

public class CloseClickListener implements View.OnClickListener {
    public final FreeDialogParam param;
    public CloseClickListener(FreeDialogParam param) {
        this.param = param;
    }

    @Override
    public void onClick(View view) {
        // The listener is told before dismiss is called.
        if (FreeDialogParam.getParams(param).closeListener != null) {
            FreeDialogParam.getParams(param).closeListener.onClose(FreeDialogParam.getDialog(param), FreeDialogParam.CloseType.CLOSE);
        }
        FreeDialogParam.setDismissed(param, true);
        FreeDialogParam.getDialog(param).dismiss();
    }
}
