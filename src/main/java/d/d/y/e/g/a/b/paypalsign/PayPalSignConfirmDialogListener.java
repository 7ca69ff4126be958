/*
 * Handler for the other button of the PayPal remove dialog: it dismisses the dialog and reports
 * the cancel click. It never calls the presenter, so no request is sent.
 */
package d.d.y.e.g.a.b.paypalsign;

import android.view.View;

import com.didi.payment.paymethod.sign.channel.paypal.activity.PayPalSignDetailActivity;
import com.didi.sdk.view.dialog.AlertDialogFragment;

import paymethod.sign.analytics.SignAnalytics;

public class PayPalSignConfirmDialogListener implements AlertDialogFragment.OnClickListener {
    public final PayPalSignDetailActivity activity;

    public PayPalSignConfirmDialogListener(PayPalSignDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialogFragment dialog, View which) {
        dialog.dismiss();
        SignAnalytics.reportPaypalRemoveCancelClick(activity);
    }
}
