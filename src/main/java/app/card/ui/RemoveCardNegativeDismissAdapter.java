/*
 * Adapts a View.OnClickListener to AlertDialogFragment.OnClickListener: the dialog passed in is
 * dismissed first, then the wrapped listener, when it is not null, receives the clicked view.
 */
package app.card.ui;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public final class RemoveCardNegativeDismissAdapter implements AlertDialogFragment.OnClickListener {
    public final View.OnClickListener listener;

    public RemoveCardNegativeDismissAdapter(View.OnClickListener onClickListener) {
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
