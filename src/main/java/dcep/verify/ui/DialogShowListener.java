/*
 * On dialog show, reports a tracking event through the dialog's presenter and focuses the first
 * code cell, relying on onCreate having created both.
 */
package dcep.verify.ui;

import android.content.DialogInterface;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public final PayVerifyDialog dialog;
    public DialogShowListener(PayVerifyDialog payVerifyDialog) {
        this.dialog = payVerifyDialog;
    }
    @Override
    public void onShow(DialogInterface dialog) {
        PayVerifyDialog.getPresenter( this.dialog).trackError( PayVerifyDialog.getPayCallback(this.dialog), "fin_pay_dcep_securitycode_sw");
        PayVerifyDialog.getCodeView( this.dialog).focusFirstCode();
    }
}
