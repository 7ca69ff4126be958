/*
 * Reports result code 2 when the bottom dialog is dismissed before the confirm button was pressed;
 * a dismissal after confirmation reports nothing.
 */
package app.dialog;

import android.content.DialogInterface;

import lifecycle.ResultCallback;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BottomDialogComponent component;
    public final ResultCallback callback;

    public DialogDismissListener(BottomDialogComponent component, ResultCallback callback) {
        this.component = component;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // dismissed without pressing the confirm button
        if (!component.getConfirmed()) {
            // Code 2 differs from the 0 sent on confirm, which lets the caller tell a cancel apart
            // from a confirm.
            callback.onResult(2, null);
        }
    }
}
