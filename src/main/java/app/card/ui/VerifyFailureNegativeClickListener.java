/*
 * Click listener that only forwards the view to the wrapped listener when it is not null; it
 * dismisses nothing itself.
 */
package app.card.ui;

import android.view.View;

public final class VerifyFailureNegativeClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;

    public VerifyFailureNegativeClickListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
