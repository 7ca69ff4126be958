/*
 * Adapts a View.OnClickListener to AlertDialogFragment.OnClickListener, dismissing the calling
 * dialog before handing the clicked view to the wrapped listener if it exists.
 */
package app.card.ui;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public final class VerifyConfirmPositiveDismissAdapter implements AlertDialogFragment.OnClickListener {
    public final View.OnClickListener listener;

    public VerifyConfirmPositiveDismissAdapter(View.OnClickListener onClickListener) {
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
