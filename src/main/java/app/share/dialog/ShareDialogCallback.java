/*
 * Adapts CommonDialog's listener to a DialogListener by forwarding confirmation to the presenter's
 * onConfirm.
 */
package app.share.dialog;

import com.didi.sdk.component.share.ShareView;
import com.didi.sdk.login.view.CommonDialog;

import app.login.dialog.listener.DialogListener;

public class ShareDialogCallback implements CommonDialog.CommonDialogListener {

    public final ShareView shareView;
    public final DialogListener presenter;

    public ShareDialogCallback(final ShareView shareView, final DialogListener presenter) {
        this.shareView = shareView;
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        presenter.onConfirm();
    }

    /**
     * The other dialog events have empty bodies, so neutral, cancel, retry, show and close have no
     * effect here.
     */
    @Override
    public void onNeutral() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClose() {

    }
}
