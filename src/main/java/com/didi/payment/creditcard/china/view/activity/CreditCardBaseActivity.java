/*
 * Base for the card screens. It keeps one ProgressDialogFragment reference for showProgress and
 * dismissProgress, and its getActivity and getContext both return the activity itself.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class CreditCardBaseActivity extends FragmentActivity {

    public ProgressDialogFragment progressDialog;

    public void showProgress(String msg) {
        // A dialog left from an earlier call is dismissed first, so repeated calls replace the
        // dialog instead of stacking new ones.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        this.progressDialog = new ProgressDialogFragment();
        this.progressDialog.setContent(msg, true);
        if (!this.progressDialog.isAdded()) {
            this.progressDialog.show(getSupportFragmentManager(), "");
        }
    }

    public void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    public FragmentActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
