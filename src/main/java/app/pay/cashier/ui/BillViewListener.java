/*
 * Receives the bill-detail answer for BillDetailListener and shows it on the parent manager's bill
 * view: the BillInfo on success, an error state on failure.
 */
package app.pay.cashier.ui;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;

import app.lib.pay.checkout.biz.data.model.BillInfo;

public class BillViewListener implements IUniversalPayBizManager.BillDetailCallback {
    public final BillDetailListener parent;

    public BillViewListener(BillDetailListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BillInfo info) {
        parent.manager.mBillView.showBillDetail(info);
    }

    @Override
    public void onFailure() {
        parent.manager.mBillView.showBillError();
    }
}
