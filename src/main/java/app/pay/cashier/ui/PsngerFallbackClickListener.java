/*
 * Click handler that delegates to a wrapped listener when one was given, and otherwise returns the
 * passenger view to its content.
 */
package app.pay.cashier.ui;

import android.view.View;

import com.didi.universal.pay.onecar.manager.impl.UniversalPayPsngerManager;

public class PsngerFallbackClickListener implements View.OnClickListener {
    public final UniversalPayPsngerManager psngerManager;
    public final View.OnClickListener fallbackListener;

    public PsngerFallbackClickListener(UniversalPayPsngerManager psngerManager, View.OnClickListener fallbackListener) {
        this.psngerManager = psngerManager;
        this.fallbackListener = fallbackListener;
    }

    @Override
    public void onClick(View view) {
        // A null fallback is allowed, and showing the content view is then the default, so a click
        // is never left without an effect.
        if (fallbackListener == null) {
            psngerManager.mView.showContent();
        } else {
            fallbackListener.onClick(view);
        }
    }
}
