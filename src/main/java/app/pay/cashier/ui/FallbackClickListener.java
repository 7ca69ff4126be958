/*
 * Wraps an optional click listener for the prepay manager. The wrapped listener gets the click
 * when one was given; otherwise the view just returns to its content.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;

public class FallbackClickListener implements View.OnClickListener {
    public final UniversalPrePayManager manager;
    public final View.OnClickListener listener;

    public FallbackClickListener(UniversalPrePayManager manager, View.OnClickListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (null == listener) {
            manager.mView.showContent();
        } else {
            listener.onClick(view);
        }
    }
}
