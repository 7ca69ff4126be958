/*
 * One-car form of the fallback click. A given listener receives the click; when none was given,
 * the manager's view simply returns to its content.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;

public class FallbackOneCarClickListener implements View.OnClickListener {
    public final UniversalPayOneCarManager manager;
    public final View.OnClickListener listener;

    public FallbackOneCarClickListener(UniversalPayOneCarManager manager, View.OnClickListener listener) {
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
