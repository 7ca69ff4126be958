/*
 * Makes the same prepay request as PayMethodBindClickListener, using the selected method's
 * bindedWalletId, payerBankCode and bankCode. A retry repeats the full request and needs
 * selectedPayMethod to be set.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

public class PayMethodBindRetryClickListener implements DcepStateView.UpgradeCallback {

    public final DcepPayInfoFragment fragment;

    public PayMethodBindRetryClickListener(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DcepPayInfoFragment.getPresenterOf(fragment).requestPrepay(fragment.selectedPayMethod.bindedWalletId, fragment.selectedPayMethod.payerBankCode,
                fragment.selectedPayMethod.bankCode);
    }
}
