/*
 * Repeats the requestPay call of PayMethodSubmitClickListener with the selected method's
 * bindedWalletId, payerBankCode and bankCode. It needs selectedPayMethod to be non-null when
 * clicked.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

public class PayMethodSubmitRetryClickListener implements DcepStateView.UpgradeCallback {

    public final DcepPayInfoFragment fragment;


    public PayMethodSubmitRetryClickListener(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DcepPayInfoFragment.getPresenterOf(fragment).requestPay(fragment.selectedPayMethod.bindedWalletId, fragment.selectedPayMethod.payerBankCode,
                fragment.selectedPayMethod.bankCode);
    }
}
