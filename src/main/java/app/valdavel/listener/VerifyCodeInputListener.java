/*
 * When the code view reports a finished entry, sends the typed code to the presenter's
 * requestPayCode, together with the fragment's wallet token, payer bank code and bank code.
 */
package app.valdavel.listener;

import com.garmetro.finance.dcep.fragment.DcepVerifyCodeFragment;
import com.garmetro.finance.dcep.view.edit.DcepVerifyCodeView;

public class VerifyCodeInputListener implements DcepVerifyCodeView.InputCompleteListener {
    public final DcepVerifyCodeFragment fragment;

    public VerifyCodeInputListener(DcepVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputComplete(String content) {
        DcepVerifyCodeFragment.getPresenter(fragment).requestPayCode(DcepVerifyCodeFragment.getWalletToken(fragment), DcepVerifyCodeFragment.getPayerBankCode(fragment),
                DcepVerifyCodeFragment.getBankCode(fragment), content);
    }
}
