/*
 * Starts a prepay request for the fragment's selected payment method, passing its bindedWalletId,
 * payerBankCode and bankCode. selectedPayMethod must be set before the click, or reading its
 * fields throws a NullPointerException.
 */
package app.valdavel.listener;

import android.view.View;

import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;
import com.garmetro.finance.dcep.view.state.DcepStateView;

public class PayMethodBindClickListener implements DcepStateView.UpgradeCallback {

    public final DcepPayInfoFragment fragment;

    public PayMethodBindClickListener(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DcepPayInfoFragment.getPresenterOf(fragment).requestPrepay(fragment.selectedPayMethod.bindedWalletId, fragment.selectedPayMethod.payerBankCode,
                fragment.selectedPayMethod.bankCode);
    }
}
