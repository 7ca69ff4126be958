/*
 * Closes the pay-info error dialog back to content and tags the order id in PayCache. While that
 * tag is kept, PayBizListener skips this dialog for the order.
 */
package app.pay.cashier.ui;

import android.view.View;

import pay.cache.PayCache;

public class ErrorDialogClickListener implements View.OnClickListener {
    public final PayBizListener parent;

    public ErrorDialogClickListener(PayBizListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.manager.mView.showContent();
        PayCache.getInstance().addTag(parent.manager.mPayParams.oid);
    }
}
