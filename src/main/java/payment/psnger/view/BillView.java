package payment.psnger.view;

import app.core.pay.universal.data.bill.model.BillData;

/**
 * Bill section operations: hide it, refresh it, or give it new BillData.
 */
public interface BillView {
    void hideBill();

    void refreshBill();

    void setBillData(BillData billData);
}
