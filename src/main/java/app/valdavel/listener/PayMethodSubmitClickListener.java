/*
 * Starts the pay request (requestPay, not requestPrepay) for the fragment's selected payment
 * method with its bindedWalletId, payerBankCode and bankCode. selectedPayMethod must already be
 * set.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

public class PayMethodSubmitClickListener implements DcepStateView.UpgradeCallback {

    public final DcepPayInfoFragment fragment;

    public PayMethodSubmitClickListener(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DcepPayInfoFragment.getPresenterOf(fragment).requestPay(fragment.selectedPayMethod.bindedWalletId, fragment.selectedPayMethod.payerBankCode,
                fragment.selectedPayMethod.bankCode);
    }
}
