/*
 * Wraps an AlertDialogFragment's dismiss in a Runnable so it can be posted or run later.
 */
package app.dialog.internal;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public class FragmentDismissRunnable implements Runnable {
    public final AlertDialogFragment fragment;
    public FragmentDismissRunnable(AlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismiss();
    }
}
