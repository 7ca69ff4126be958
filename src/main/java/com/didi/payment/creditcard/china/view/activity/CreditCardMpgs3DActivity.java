/*
 * Extends the 3-D Secure gateway activity with a progress dialog. After the base call, showLoading
 * replaces any existing dialog with a new one showing the loading string, and dismissLoading
 * closes it.
 */
package com.didi.payment.creditcard.china.view.activity;

import com.didi.payment.creditcard.R;
import com.didi.payment.mpgs.Gateway3DSecureActivity;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class CreditCardMpgs3DActivity extends Gateway3DSecureActivity {

    public ProgressDialogFragment progressDialog;

    @Override
    public void showLoading() {
        super.showLoading();
        // The previous dialog is dismissed first, so repeated showLoading calls leave only the
        // newest dialog referenced and shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        String loadingStr = getString(R.string.one_payment_creditcard_loading);

        progressDialog = new ProgressDialogFragment();
        progressDialog.setContent(loadingStr, true);
        if (!progressDialog.isAdded()) {
            progressDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
