/*
 * Dismisses the ProgressDialogFragment given at construction whenever the dialog it listens to is
 * cancelled, whatever DialogInterface the callback receives.
 */
package app.util4;

import android.content.DialogInterface;

import com.didichuxing.cube.widget.dialog.ProgressDialogFragment;

/**
 * @brief Dialog Cancel Listener.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final ProgressDialogFragment fragment;

    public DialogCancelListener(ProgressDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        fragment.dismiss();
    }
}
