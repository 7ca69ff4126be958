/*
 * Handler for the other button of the remove dialog: it dismisses the dialog and reports the
 * cancel click as a global event. It never calls the presenter, so no request is sent.
 */
package d.d.y.e.g.a.c.paypaysign;

import android.view.View;

import com.didi.payment.paymethod.sign.channel.paypay.activity.PayPaySignDetailActivity;
import com.didi.sdk.view.dialog.AlertDialogFragment;

import paymethod.sign.analytics.SignAnalytics;

public class PayPaySignConfirmDialogListener implements AlertDialogFragment.OnClickListener {
    public final PayPaySignDetailActivity activity;

    public PayPaySignConfirmDialogListener(PayPaySignDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialogFragment dialog, View which) {
        dialog.dismiss();
        SignAnalytics.reportGlobalRemoveCancelClick(activity);
    }
}
