/*
 * Click listener that always dismisses the held GlobalAddCardFailureDialogFragment and then
 * forwards the clicked view to the wrapped listener. When that listener is null, the click only
 * closes the dialog.
 */
package app.card.ui;

import android.view.View;

import com.didi.payment.creditcard.global.utils.GlobalAddCardFailureDialogFragment;

public final class AddCardFailureClickListener implements View.OnClickListener {
    public final GlobalAddCardFailureDialogFragment fragment;
    public final View.OnClickListener listener;

    public AddCardFailureClickListener(GlobalAddCardFailureDialogFragment fragment, View.OnClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismiss();
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
