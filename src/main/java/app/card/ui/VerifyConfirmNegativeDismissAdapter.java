/*
 * Adapts a View.OnClickListener to AlertDialogFragment.OnClickListener: the dialog that raised the
 * click is dismissed, then the wrapped listener, when not null, receives the same view.
 */
package app.card.ui;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public final class VerifyConfirmNegativeDismissAdapter implements AlertDialogFragment.OnClickListener {
    public final View.OnClickListener listener;

    public VerifyConfirmNegativeDismissAdapter(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(AlertDialogFragment alertDialogFragment, View view) {
        alertDialogFragment.dismiss();
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
