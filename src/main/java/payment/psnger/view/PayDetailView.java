package payment.psnger.view;

/**
 * Base view plus detail show and hide, refresh, pay type, and payment result callbacks.
 */
public interface PayDetailView extends UniversalPayBaseView {
    void doGetPayInfo();

    void doOmegaEvent(String eventId);

    void hideDetail();

    void onPaymentResult(int status, int code, String message);

    void onRefresh();

    void setPayType(int payType);

    void showDetail();
}
