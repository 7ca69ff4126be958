package app.valdavel.pay.sdk.view;

import com.garmetro.finance.dcep.net.response.DcepOrderInfo;

/**
 * The view that {@code app.valdavel.payment.PaymentPoller} and its request callbacks report to.
 * The type is one of PaymentPoller's TYPE_ORDER, TYPE_PREPAY, TYPE_PAY and TYPE_PAY_STATUS.
 */
public interface PaymentView {

    /** A request of the given type goes out. */
    void onRequestStart(int type);

    /** The order and prepay requests hand on their data, pay and pay status the whole response. */
    void onRequestSuccess(Object result, int type);

    /** The server answered the request with an error; the whole response is handed on. */
    void onRequestFailure(Object response, int type);

    /** The request got no answer. */
    void onRequestError(int type);

    /** A new cycle of pay status queries starts. */
    void onPollStart();

    /** The pay status queries ran out before a final status. */
    void onPollTimeout();

    void onPayMethodSelected(DcepOrderInfo.PayMethod payMethod);
}
