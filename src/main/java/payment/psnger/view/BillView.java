package payment.psnger.view;

import app.core.pay.universal.data.bill.model.BillData;
import app.lib.pay.checkout.biz.data.model.BillInfo;

/**
 * Bill section operations: hide it, refresh it, or give it new BillData.
 * The bill toggle also shows it loading, its detail or its error (BillDetailListener,
 * BillViewListener).
 */
public interface BillView {
    void hideBill();

    void refreshBill();

    void setBillData(BillData billData);

    void showBillLoading();

    void showBillDetail(BillInfo info);

    void showBillError();
}
