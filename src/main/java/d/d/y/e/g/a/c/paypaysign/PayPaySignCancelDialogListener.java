package d.d.y.e.g.a.c.paypaysign;

import android.view.View;

import com.didi.payment.paymethod.sign.channel.paypay.activity.PayPaySignDetailActivity;
import com.didi.sdk.view.dialog.AlertDialogFragment;

import paymethod.sign.analytics.SignAnalytics;

public class PayPaySignCancelDialogListener implements AlertDialogFragment.OnClickListener {
    public final PayPaySignDetailActivity activity;

    public PayPaySignCancelDialogListener(PayPaySignDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Positive answer to the remove dialog. The dialog is dismissed first. onSignAction then shows
     * loading and sends the cancel request.
     */
    @Override
    public void onClick(AlertDialogFragment dialog, View which) {
        dialog.dismiss();
        PayPaySignDetailActivity.getPresenter(activity).onSignAction();
        SignAnalytics.reportGlobalRemoveConfirmClick(activity);
    }
}
