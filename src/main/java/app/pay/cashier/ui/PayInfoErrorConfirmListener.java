/*
 * Confirm-button handler for the pay-info error dialog: it returns the passenger view to its
 * content and tags the order id in PayCache, which PsngerBizCallback checks before it shows that
 * dialog again.
 */
package app.pay.cashier.ui;

import android.view.View;

import pay.cache.PayCache;

public class PayInfoErrorConfirmListener implements View.OnClickListener {
    public final PsngerBizCallback psngerCallback;

    public PayInfoErrorConfirmListener(PsngerBizCallback psngerCallback) {
        this.psngerCallback = psngerCallback;
    }

    @Override
    public void onClick(View view) {
        psngerCallback.psngerManager.mView.showContent();
        PayCache.getInstance().addTag(psngerCallback.psngerManager.mPayParams.oid);
    }
}
