/*
 * Once the code view reports a complete code, hands it with the dialog's wallet token, payer bank
 * code and bank code to the presenter's requestPayCode.
 */
package dcep.verify.ui;

import com.garmetro.finance.dcep.view.edit.DcepVerifyCodeView;

public class VerifyCodeCompleteListener implements DcepVerifyCodeView.InputCompleteListener {
    public final PayVerifyDialog dialog;
    public VerifyCodeCompleteListener(PayVerifyDialog payVerifyDialog) {
        this.dialog =payVerifyDialog;
    }
    @Override
    public void onInputComplete(String code) {
    PayVerifyDialog.getPresenter(this.dialog).requestPayCode( PayVerifyDialog.getWalletToken(this.dialog), PayVerifyDialog.getPayerBankCode(this.dialog), PayVerifyDialog.getBankCode(this.dialog), code);

    }
}
