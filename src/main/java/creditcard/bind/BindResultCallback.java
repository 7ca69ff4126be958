/*
 * Receives the payment gateway's result for a "master" card that CardBindPresenter.bindMasterCard
 * submitted. A failure ends the flow with an error message. A success goes on to the server-side
 * bind through bindCardWith, using the sign parameters and key captured at submit time.
 */
package creditcard.bind;

import static creditcard.bind.CardBindPresenter.bindCardWith;
import static creditcard.bind.CardBindPresenter.getSessionResp;
import static creditcard.bind.CardBindPresenter.getView;

import android.text.TextUtils;

import com.didi.payment.creditcard.R;

import app.creditcard.util.PaymentGatewayManager;

import pay.card.net.SignRequest;

/**
 * Handles the callback when card info submitted.
 */
public class BindResultCallback implements PaymentGatewayManager.PaymentCallback {

    public final CardBindPresenter presenter;
    public final SignRequest cardInfo;
    public final String signParams;
    public final String signKey;

    public BindResultCallback(
            CardBindPresenter presenter,
            SignRequest cardInfo,
            String signParams,
            String signKey) {
        this.presenter = presenter;
        this.cardInfo = cardInfo;
        this.signParams = signParams;
        this.signKey = signKey;
    }

    @Override
    public void onFailure(String errMsg) {
        getView(presenter).dismissProgress();
        // A null or empty gateway message falls back to the generic bind-failed string, so the
        // error shown is never blank.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = getView(presenter).getContext().getString(R.string.one_payment_creditcard_error_bind_failed);
        }
        getView(presenter).showError(errMsg);
    }

    @Override
    public void onSuccess() {
        // The card number goes as "" because the gateway already holds it; the session id is read
        // from the presenter now, not when this callback was built.
        bindCardWith(
                presenter,
                cardInfo.pollInterval,
                "",
                signParams,
                signKey,
                getSessionResp(presenter).sessionId,
                cardInfo.type,
                cardInfo.mode);
    }
}
