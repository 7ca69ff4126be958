/*
 * Starts the cancel-sign request: onSignAction shows loading and sends a SignCancelRequest through
 * paymentApi, and SignCancelCallback then hides loading and shows the outcome on the same view.
 */
package pay.sign.presenter;

import common.core.payment.paymethod.net.api.DefaultPaymentApi;
import common.core.payment.paymethod.net.api.PayRequestSender;
import common.core.payment.paymethod.net.api.request.SignCancelRequest;
import pay.sign.contract.SignContract;

public class SignPresenter implements SignContract.SignActionListener {

    public static final int REQUEST_CODE = 182;
    public SignContract.SignView view;
    public PayRequestSender paymentApi;

    public SignPresenter(SignContract.SignView view) {
        this.view = view;
        // The API is built from the view's activity, so the view must return one when the
        // presenter is constructed.
        this.paymentApi = new DefaultPaymentApi(view.getActivity());
    }

    @Override
    public void onSignAction() {
        view.showLoading();
        SignCancelRequest request = new SignCancelRequest();
        request.signType = REQUEST_CODE;
        paymentApi.cancelSign(request, new SignCancelCallback(this));
    }
}
