/*
 * Click listener that passes the view to the wrapped listener when one is set and does nothing
 * else, dismissing no dialog.
 */
package app.card.ui;

import android.view.View;

public final class VerifyFailurePositiveClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;

    public VerifyFailurePositiveClickListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
