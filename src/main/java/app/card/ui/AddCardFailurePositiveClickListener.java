/*
 * Handles the confirm button of an add card failure dialog. It dismisses the dialog first, then
 * forwards the click to the dialog's confirm listener if one is set, so a missing listener still
 * closes the dialog.
 */
package app.card.ui;

import android.view.View;

import com.didi.payment.creditcard.global.utils.GlobalAddCardFailureDialogFragment;

public class AddCardFailurePositiveClickListener implements View.OnClickListener {
    public final GlobalAddCardFailureDialogFragment fragment;

    public AddCardFailurePositiveClickListener(GlobalAddCardFailureDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismiss();
        if (GlobalAddCardFailureDialogFragment.getConfirmListener(this.fragment) != null) {
            GlobalAddCardFailureDialogFragment.getConfirmListener(this.fragment).onClick(view);
        }
    }
}
