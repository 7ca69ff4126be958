/*
 * Starts SMS code requests for the card bind page. Each request shows the page's loading text,
 * then calls the binding service with a callback that holds this requester, so the callback can
 * reach the page through getView. The constructor builds the service once from the view's context.
 */
package app.card.net;

import com.didi.payment.creditcard.R;

import app.card.contract.CardVerifyContract;
import app.card.request.CardBindingService;

public class CardSmsRequester implements CardVerifyContract.SmsRequestCallback {
    public CardBindingService api;
    public CardVerifyContract.CardBindView view;

    public CardSmsRequester(CardVerifyContract.CardBindView view) {
        this.view = view;
        this.api = new CardBindingService(view.getContext());
    }

    public static CardVerifyContract.CardBindView getView(CardSmsRequester requester) {
        return requester.view;
    }

    /** The callbacks ask the requester itself for its page. */
    public CardVerifyContract.CardBindView getView() {
        return view;
    }

    @Override
    public void requestCode(String smsToken) {
        this.view.showLoading(this.view.getContext().getString(R.string.one_payment_creditcard_global_net_loading));
        // The value 150 goes to the service unchanged. Nothing in this class hides the loading
        // shown above.
        this.api.requestCode(150, smsToken, new WithdrawCancelCallback(this));
    }

    @Override
    public void requestCodeWithAuth(String token, String region, String auth) {
        // The connection error text is read here from the view's context and handed to the
        // callback along with the request.
        String connError = this.view.getContext().getString(R.string.one_payment_creditcard_global_net_connerror);
        this.view.showLoading(this.view.getContext().getString(R.string.one_payment_creditcard_global_net_loading));
        this.api.requestCodeWithAuth(token, region, auth, new WithdrawVerifyCallback(this, connError));
    }
}
