/*
 * Handles the second option of a vertical option dialog. It dismisses the dialog, then forwards
 * the click to the option 2 listener if one is set.
 */
package app.card.ui;

import android.view.View;

import com.didi.payment.creditcard.global.utils.GlobalVerticalOptionDialogFragment;

public class VerticalOptionSecondClickListener implements View.OnClickListener {
    public final GlobalVerticalOptionDialogFragment fragment;

    public VerticalOptionSecondClickListener(GlobalVerticalOptionDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismiss();
        if (GlobalVerticalOptionDialogFragment.getOption2Listener(this.fragment) != null) {
            GlobalVerticalOptionDialogFragment.getOption2Listener(this.fragment).onClick(view);
        }
    }
}
