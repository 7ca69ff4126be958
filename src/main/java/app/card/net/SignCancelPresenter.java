/*
 * Starts the two cancel-sign requests for a cancel view. Each call shows an indicator and hands
 * the service a new callback that reports back to the same view through getView. The check shows
 * progress and the cancel shows loading, and both callbacks end with hideLoading. This class sets
 * no order between the two calls.
 */
package app.card.net;

import com.didi.payment.creditcard.R;

import app.card.contract.CancelUpgrade;
import app.card.service.CardBindingService;

/**
 * Presenter for cancelling the card sign.
 */
public class SignCancelPresenter implements CancelUpgrade.CancelCallback {
    private CancelUpgrade.CancelView view;
    private CardBindingService signService;

    public SignCancelPresenter(CancelUpgrade.CancelView view) {
        this.view = view;
        this.signService = new CardBindingService(view.getContext());
    }

    public CancelUpgrade.CancelView getView() {
        return view;
    }

    @Override
    public void cancelSign(int bindType, String useScene) {
        view.showLoading(view.getContext().getString(R.string.one_payment_creditcard_global_net_loading));
        signService.cancelSign(bindType, useScene, new SignCancelCallback(this));
    }

    @Override
    public void checkCancelSign(int bindType, String useScene) {
        view.showProgress(view.getContext().getString(R.string.one_payment_creditcard_global_net_loading));
        signService.checkCancelSign(bindType, useScene, new SignCancelCheckCallback(this));
    }
}
