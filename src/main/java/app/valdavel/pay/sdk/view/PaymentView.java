package app.valdavel.pay.sdk.view;

import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

/**
 * The view that {@code app.valdavel.payment.PaymentPoller} and its request callbacks report to.
 * The type is one of PaymentPoller's TYPE_ORDER, TYPE_PREPAY, TYPE_PAY and TYPE_PAY_STATUS.
 * The poller calls the on* names; each hands on to the name the pay sheet declares.
 */
public interface PaymentView {

    /** A request of the given type goes out. */
    void showPaying(int type);

    /** The order and prepay requests hand on their data, pay and pay status the whole response. */
    void handlePayResult(Object result, int type);

    /** The server answered the request with an error; the whole response is handed on. */
    void handleUnifyResult(Object response, int type);

    /** The request got no answer. */
    void showPasswordPrompt(int type);

    /** A new cycle of pay status queries starts. */
    void onResultWaiting();

    /** The pay status queries ran out before a final status. */
    void showPayTimeout();

    void showPayMethod(DcepOrderInfo.PayMethod payMethod);

    default void onRequestStart(int type) {
        showPaying(type);
    }

    default void onRequestSuccess(Object result, int type) {
        handlePayResult(result, type);
    }

    default void onRequestFailure(Object response, int type) {
        handleUnifyResult(response, type);
    }

    default void onRequestError(int type) {
        showPasswordPrompt(type);
    }

    default void onPollStart() {
        onResultWaiting();
    }

    default void onPollTimeout() {
        showPayTimeout();
    }

    default void onPayMethodSelected(DcepOrderInfo.PayMethod payMethod) {
        showPayMethod(payMethod);
    }
}
