/*
 * Positive answer to the PayPal remove dialog: it dismisses the dialog, asks the activity's
 * presenter to submit, and records the confirm click in SignAnalytics.
 */
package d.d.y.e.g.a.b.paypalsign;

import android.view.View;

import com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity;
import com.didi.sdk.view.dialog.AlertDialogFragment;

import paymethod.sign.analytics.SignAnalytics;

public class PayPalSignCancelDialogListener implements AlertDialogFragment.OnClickListener {
    public final PayPalSignDetailActivity activity;

    public PayPalSignCancelDialogListener(PayPalSignDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialogFragment dialog, View which) {
        // Dismissing first means the dialog is gone before onSubmit runs; in PayPalSignPresenter
        // that call shows loading and sends the cancel request.
        dialog.dismiss();
        PayPalSignDetailActivity.getPresenter(activity).onSubmit();
        SignAnalytics.reportPaypalRemoveConfirmClick(activity);
    }
}
