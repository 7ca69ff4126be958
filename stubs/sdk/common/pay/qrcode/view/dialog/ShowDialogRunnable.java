package sdk.common.pay.qrcode.view.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Part of the wallet's payment-code module (outside code, written from its caller): the deferred
 * show of a dialog fragment, added under its tag (state loss allowed) unless it is already added.
 */
public class ShowDialogRunnable implements Runnable {

    private final DialogFragment fragment;
    private final FragmentManager manager;
    private final String tag;

    public ShowDialogRunnable(DialogFragment fragment, FragmentManager manager, String tag) {
        this.fragment = fragment;
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (fragment.isAdded() || manager.isDestroyed()) {
            return;
        }
        manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }
}
