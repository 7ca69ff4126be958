package sdk.common.pay.qrcode.view.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Part of the wallet's payment-code module (outside code, written from its caller): the deferred
 * dismiss of a dialog fragment. The fragment is removed from its manager (state loss allowed),
 * which closes its dialog; a fragment that is not added is left alone.
 */
public class DismissDialogRunnable implements Runnable {

    private final DialogFragment fragment;

    public DismissDialogRunnable(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        if (!manager.isDestroyed()) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
