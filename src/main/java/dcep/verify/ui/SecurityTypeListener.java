/*
 * When the code view reports its first entered digit, reports a tracking event through the
 * dialog's presenter with the dialog's pay callback.
 */
package dcep.verify.ui;

import com.garmetro.finance.dcep.view.edit.DcepVerifyCodeView;

public class SecurityTypeListener  implements DcepVerifyCodeView.FirstCodeListener{
    public final PayVerifyDialog dialog;
    public SecurityTypeListener(PayVerifyDialog payVerifyDialog) {
        this.dialog = payVerifyDialog;
    }

    @Override
    public void onFirstCodeInput() {
        PayVerifyDialog.getPresenter(this.dialog).trackError( PayVerifyDialog.getPayCallback(this.dialog), "fin_pay_dcep_securitycode_typ");

    }
}
