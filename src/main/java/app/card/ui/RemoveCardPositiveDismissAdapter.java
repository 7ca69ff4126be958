/*
 * Adapts a View.OnClickListener to AlertDialogFragment.OnClickListener: the calling dialog is
 * dismissed, and only then is the clicked view forwarded to the wrapped listener if one was given.
 */
package app.card.ui;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public final class RemoveCardPositiveDismissAdapter implements AlertDialogFragment.OnClickListener {
    public final View.OnClickListener listener;

    public RemoveCardPositiveDismissAdapter(View.OnClickListener onClickListener) {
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
