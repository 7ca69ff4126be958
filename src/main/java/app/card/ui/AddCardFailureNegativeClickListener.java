/*
 * Handles the cancel button of an add card failure dialog. It dismisses the dialog first, then
 * forwards the click to the dialog's cancel listener if one is set, so a missing listener still
 * closes the dialog.
 */
package app.card.ui;

import android.view.View;

import com.didi.payment.creditcard.global.utils.GlobalAddCardFailureDialogFragment;

public class AddCardFailureNegativeClickListener implements View.OnClickListener {
    public final GlobalAddCardFailureDialogFragment fragment;

    public AddCardFailureNegativeClickListener(GlobalAddCardFailureDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismiss();
        if (GlobalAddCardFailureDialogFragment.getCancelListener(this.fragment) != null) {
            GlobalAddCardFailureDialogFragment.getCancelListener(this.fragment).onClick(view);
        }
    }
}
