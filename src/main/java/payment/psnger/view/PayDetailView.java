package payment.psnger.view;

import app.core.pay.universal.onecar.view.contract.CardDetailViewListener;

/**
 * Base view plus detail show and hide, refresh, pay type, and payment result callbacks.
 * It is the prepay view's listener (CardDetailViewListener), as PrepayView keeps and calls it.
 */
public interface PayDetailView extends UniversalPayBaseView, CardDetailViewListener {
    void doGetPayInfo();

    void doOmegaEvent(String eventId);

    void hideDetail();

    void onPaymentResult(int status, int code, String message);

    void onRefresh();

    void setPayType(int payType);

    void showDetail();
}
