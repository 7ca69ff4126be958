/*
 * Stops the given dialog fragment from closing on a touch outside it, once its Dialog exists.
 */
package creditcard.form;

import com.didi.sdk.view.dialog.AlertDialogFragment;

/**
 * <p>
 * 关闭Dialog的点击外部可关闭的Runnable
 */
public final class DisableCancelOnTouchRunnable implements Runnable {

    public final AlertDialogFragment dialog;

    public DisableCancelOnTouchRunnable(AlertDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // getDialog() is null until the fragment has created its Dialog, so a call made too early
        // does nothing.
        if (dialog.getDialog() != null) {
            dialog.getDialog().setCanceledOnTouchOutside(false);
        }
    }
}
