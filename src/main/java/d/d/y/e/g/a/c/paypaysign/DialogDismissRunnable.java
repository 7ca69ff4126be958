/*
 * Runnable that, when run, sets the Dialog inside the given AlertDialogFragment so that a touch
 * outside it no longer cancels it. The stored activity is not read by run.
 */
package d.d.y.e.g.a.c.paypaysign;

import com.didi.payment.paymethod.sign.channel.paypay.activity.PayPaySignDetailActivity;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class DialogDismissRunnable implements Runnable {
    public final PayPaySignDetailActivity activity;
    public final AlertDialogFragment dialog;

    public DialogDismissRunnable(PayPaySignDetailActivity activity, AlertDialogFragment dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // getDialog() may return null; the test keeps run from throwing when the fragment has no
        // Dialog at that moment, and in that case nothing changes.
        if (dialog.getDialog() != null) {
            dialog.getDialog().setCanceledOnTouchOutside(false);
        }
    }
}
