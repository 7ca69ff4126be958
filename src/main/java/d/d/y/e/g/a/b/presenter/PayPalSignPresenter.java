/*
 * Starts removal of the PayPal sign. onSubmit shows loading and sends a SignCancelRequest through
 * DefaultPaymentApi; PayPalSignCancelCallback then hides the loading and shows the server's hint
 * or error on the same view.
 */
package d.d.y.e.g.a.b.presenter;

import common.core.payment.paymethod.net.api.DefaultPaymentApi;
import common.core.payment.paymethod.net.api.PayRequestSender;
import common.core.payment.paymethod.net.api.request.SignCancelRequest;
import d.d.y.e.g.a.b.signcontract.PayPalSignDetailContract;

public class PayPalSignPresenter implements PayPalSignDetailContract.PayPalSignCallback {
    /**
     * Sign type written into each cancel request.
     */
    public static final int SIGN_TYPE = 183;

    public PayPalSignDetailContract.PayPalSignDetailView view;
    public PayRequestSender requester;

    public PayPalSignPresenter(PayPalSignDetailContract.PayPalSignDetailView view) {
        super();
        this.view = view;
        this.requester = new DefaultPaymentApi(view.getActivity());
    }

    public static PayPalSignDetailContract.PayPalSignDetailView getView(PayPalSignPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onSubmit() {
        // Loading is shown before the request so that every callback path, which hides loading
        // first, has something to hide.
        view.showLoading();
        SignCancelRequest request = new SignCancelRequest();
        request.signType = SIGN_TYPE;
        requester.cancelSign(request, new PayPalSignCancelCallback(this));
    }
}
