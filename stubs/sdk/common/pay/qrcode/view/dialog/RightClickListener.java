package sdk.common.pay.qrcode.view.dialog;

import android.view.View;

import com.didi.didipay.qrcode.view.dialog.AlertDialogFragment;

/**
 * Part of the wallet's payment-code module (outside code, written from its caller): the alert
 * dialog's right button closes the dialog and tells the dialog's listener.
 */
public class RightClickListener implements View.OnClickListener {

    private final AlertDialogFragment fragment;

    public RightClickListener(AlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
        if (fragment.listener != null) {
            fragment.listener.onRightClick();
        }
    }
}
