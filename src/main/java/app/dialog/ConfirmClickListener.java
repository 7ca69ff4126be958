/*
 * Handles a tap on the bottom dialog's confirm button by marking the owning component as confirmed
 * and then reporting result code 0.
 */
package app.dialog;

import android.view.View;

import lifecycle.ResultCallback;

public class ConfirmClickListener implements View.OnClickListener {
    public final BottomDialogComponent component;
    public final ResultCallback callback;

    public ConfirmClickListener(BottomDialogComponent component, ResultCallback callback) {
        this.component = component;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the callback runs, so a dismissal that follows does not also
        // report 2.
        component.setConfirmed(true);
        callback.onResult(0, null);
    }
}
