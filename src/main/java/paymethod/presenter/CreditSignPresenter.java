/*
 * Presenter for the credit sign screen. startSign queries the sign status and sign submits a sign
 * request, each first showing a toast; replies arrive in SignStatusCallback or SignResultCallback,
 * which update the view through getView.
 */
package paymethod.presenter;

import com.didi.payment.paymethod.R;

import paymethod.sign.CreditSignContract;
import paymethod.sign.server.SignServiceApi;
import paymethod.sign.server.SignServiceImpl;

public class CreditSignPresenter implements CreditSignContract.Presenter {

    public SignServiceApi repository;

    public CreditSignContract.SignView view;

    public CreditSignPresenter(CreditSignContract.SignView view) {
        this.view = view;
        this.repository = new SignServiceImpl(view.getContext());
    }

    @Override
    public void startSign() {
        this.view.showToast(this.view.getContext().getString(R.string.paymethod_toast_loading));
        this.repository.querySignStatus(new SignStatusCallback(this));
    }

    @Override
    public void sign(int cardType, int payType) {
        this.view.showToast(this.view.getContext().getString(R.string.paymethod_toast_sign_going));
        // cardType and payType are also kept in the callback so a retry can resend the same
        // request.
        this.repository.sign(cardType, payType, null, null, null, new SignResultCallback(this, cardType, payType));
    }

    public static CreditSignContract.SignView getView(CreditSignPresenter presenter) {
        return presenter.view;
    }
}
