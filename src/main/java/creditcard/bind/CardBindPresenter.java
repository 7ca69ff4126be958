/*
 * Runs the card bind flow for one screen and holds its state. submit sends a "master" card through
 * the payment gateway, which needs a session from fetchSession, and any other type straight to the
 * server, which needs a public key from fetchPublicKey. When that prerequisite is missing, submit
 * only starts the fetch and returns, so the user must submit again. Both routes end in
 * submitCardBind, whose SignCallback stores signResult and may call startPolling; PollingTimer
 * then calls queryBindStatus until PollResultCallback reaches an outcome. The static accessors let
 * those separate classes read and write this presenter's fields.
 */
package creditcard.bind;

import android.os.CountDownTimer;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.model.bean.MpgsSessionResp;
import com.didi.payment.paymethod.server.bean.SignResult;

import app.creditcard.util.PaymentGatewayManager;

import app.util5.StringUtils;

import pay.card.contract.CardContract;

import pay.card.net.SignApiClient;
import pay.card.net.SignRequest;

/**
 * Presenter for card bind service.
 */
public class CardBindPresenter implements CardContract.Presenter {

    /**
     * Set only by startPolling; PollResultCallback cancels it on every final outcome.
     */
    public CountDownTimer pollingTimer;
    public MpgsSessionResp sessionResp;
    public CardContract.View view;
    public SignResult signResult;
    public SignApiClient repository;
    public String publicKey;
    public String cardType;
    public String pendingMessage;

    public CardBindPresenter(
            CardContract.View view,
            String sourceId,
            String cardType) {
        this.view = view;
        this.cardType = cardType;
        // Only the exact string "master" selects 192; any other card type, including null, keeps
        // 150.
        int cardLength = 150;
        if ("master".equals(cardType)) {
            cardLength = 192;
        }
        repository = new SignApiClient(
                view.getContext(),
                sourceId,
                cardLength);
    }

    /**
     * Static bridges for the callback and timer classes in this package; each setter returns the
     * value it stored.
     */
    public static void queryBindStatusFor(CardBindPresenter presenter, int times) {
        presenter.queryBindStatus(times);
    }

    public static CountDownTimer getPollingTimer(CardBindPresenter presenter) {
        return presenter.pollingTimer;
    }

    public static MpgsSessionResp getSessionResp(CardBindPresenter presenter) {
        return presenter.sessionResp;
    }

    public static CardContract.View getView(CardBindPresenter presenter) {
        return presenter.view;
    }

    public static String setPendingMessage(CardBindPresenter presenter, String pendingMessage) {
        presenter.pendingMessage = pendingMessage;
        return pendingMessage;
    }

    public static String setPublicKey(CardBindPresenter presenter, String publicKey) {
        presenter.publicKey = publicKey;
        return publicKey;
    }

    public static MpgsSessionResp setSessionResp(CardBindPresenter presenter, MpgsSessionResp sessionResp) {
        presenter.sessionResp = sessionResp;
        return sessionResp;
    }

    /**
     * Used by BindResultCallback after a gateway success to reach the private submitCardBind.
     */
    public static void bindCardWith(
            CardBindPresenter presenter,
            int pollInterval,
            String cardNumberTmp,
            String signParams,
            String signKey,
            String sessionId,
            int type,
            int isAddCard) {
        presenter.submitCardBind(
                pollInterval, cardNumberTmp, signParams, signKey, sessionId, type, isAddCard);
    }

    public static SignResult setSignResult(CardBindPresenter presenter, SignResult signResult) {
        presenter.signResult = signResult;
        return signResult;
    }

    @Override
    public void fetchPublicKey() {
        // Requests the public key that bindOtherCard needs.
        repository.fetchPublicKey(new PublicKeyCallback(this));
    }

    @Override
    public void fetchSession() {
        // SessionCallback keeps the response in sessionResp only when its errNo is 0, and stores
        // the errMsg of any non-null response as pendingMessage.
        repository.fetchMpgsSession(new SessionCallback(this));
    }

    @Override
    public void startPolling() {
        // Polling needs a stored signResult with positive counts; otherwise nothing happens and no
        // progress is shown. Example: pollingTimes 4 and pollingFrequency 3 give ticks 3000 ms
        // apart over a 12000 ms timer.
        if (signResult != null
                && signResult.pollingTimes > 0
                && signResult.pollingFrequency > 0) {

            int intervalMillis = signResult.pollingFrequency * 1000;
            view.showProgress(view.getContext().getString(
                    R.string.one_payment_creditcard_querying_result));

            // Cancels a timer left from an earlier poll, because once pollingTimer points to the
            // new timer, PollResultCallback can no longer stop the old one.
            if (pollingTimer != null) {
                pollingTimer.cancel();
            }

            pollingTimer = new PollingTimer(
                    CardBindPresenter.this,
                    signResult.pollingTimes * intervalMillis,
                    intervalMillis,
                    signResult.pollingTimes,
                    intervalMillis);
            pollingTimer.start();
        }
    }

    @Override
    public void submit(SignRequest cardInfo) {
        // The comparison is case-sensitive, so "Master" takes the other-card route.
        if ("master".equals(cardType)) {
            bindMasterCard(cardInfo);
        } else {
            bindOtherCard(cardInfo);
        }
    }

    /**
     * Binds a master card through the payment gateway.
     *
     * @param requestParam request parameter info
     */
    private void bindMasterCard(SignRequest requestParam) {
        // Without a session, the stored pendingMessage is shown, a new session is requested and
        // this submission is dropped; this check runs before the null check on requestParam.
        if (sessionResp == null) {
            view.showError(pendingMessage);
            fetchSession();
            return;
        }
        if (requestParam == null) {
            return;
        }
        // Built now so that BindResultCallback can pass them to the server once the gateway
        // accepts the card.
        String signParams = requestParam.buildSignParams(view.getContext());
        String signKey = requestParam.getSignKey();

        PaymentGatewayManager.CardInfo cardInfo = new PaymentGatewayManager.CardInfo();
        cardInfo.merchantId = sessionResp.merchantId;
        cardInfo.sessionId = sessionResp.sessionId;
        cardInfo.cardNumber = requestParam.appId;
        cardInfo.expiry = requestParam.expiry;
        cardInfo.securityCode = requestParam.baseUrl;

        view.showProgress(
                view.getContext().getString(R.string.one_payment_creditcard_loading));
        // BindResultCallback dismisses the progress above on failure; on success, SignCallback
        // dismisses it after the server bind.
        PaymentGatewayManager.getInstance().submitCard(
                cardInfo, new BindResultCallback(this, requestParam, signParams, signKey));
    }

    /**
     * Binds a card of any other type, after the public key is known.
     *
     * @param requestParam request parameter info
     */
    private void bindOtherCard(SignRequest requestParam) {
        // A missing key starts a fetch and drops this submission; PublicKeyCallback stores a key
        // only on errNo 0, so each submit refetches until a fetch succeeds.
        if (StringUtils.isEmpty(publicKey)) {
            fetchPublicKey();
            return;
        }
        if (requestParam == null) {
            return;
        }
        String signParams = requestParam.buildSignParams(view.getContext());
        String signKey = requestParam.getSignKey();

        // The payload signed with the public key goes as cardNumberTmp, and the session id is ""
        // because this route uses no gateway session.
        String cardNumberTmp = requestParam.signPayload(publicKey);
        submitCardBind(
                requestParam.pollInterval,
                cardNumberTmp,
                signParams,
                signKey,
                "",
                requestParam.type,
                requestParam.mode);
    }

    /**
     * Submits user's card info to server.
     */
    private void submitCardBind(
            int pollInterval,
            String cardNumberTmp,
            String signParams,
            String signKey,
            String sessionId,
            int type,
            int isAddCard) {
        view.showProgress(
                view.getContext().getString(R.string.one_payment_creditcard_loading));
        // SignCallback dismisses this progress on success and on failure before it handles the
        // result.
        repository.withholdSign(
                pollInterval,
                cardNumberTmp,
                signParams,
                signKey,
                sessionId,
                type,
                isAddCard,
                new SignCallback(this));
    }

    private void queryBindStatus(int times) {
        // When no session has been stored, the poll goes out with a null session id.
        String sessionId = null;
        if (sessionResp != null) {
            sessionId = sessionResp.sessionId;
        }
        repository.pollSignResultInSession(
                sessionId, times, new PollResultCallback(this));
    }
}
