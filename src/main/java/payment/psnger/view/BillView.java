package payment.psnger.view;

import app.lib.pay.checkout.biz.data.model.BillInfo;

/**
 * Bill section operations: refresh it, show it loading, show its detail or its error.
 */
public interface BillView {
    void refreshBill();

    void showBillLoading();

    void showBillDetail(BillInfo info);

    void showBillError();
}
