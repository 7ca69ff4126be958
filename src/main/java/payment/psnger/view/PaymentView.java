/*
 * Pay view that takes goods and toggle listeners and a passenger payment view, and exposes its
 * bill view and last action.
 */
package payment.psnger.view;

import com.didi.universal.pay.biz.ui.IUniversalPayView;

public interface PaymentView extends IUniversalPayView {
    void setGoodListListener(GoodListListener goodListListener);

    void setPaymentToggleListener(PaymentToggleListener paymentToggleListener);

    BillView getBillView();

    void setPsngerPaymentView(PsngerPaymentView psngerPaymentView);

    Action getLastAction();
}
