/*
 * Coordinates card signing for the page view. When the card parameters need a public key,
 * PublicKeyCallback stores it through setCardIndex, and signCard uses it to sign the card data.
 * The sign reply goes to SignResultCallback, which stores it and may call startPolling. Polling
 * runs a SignPollTimer that calls pollSignResult on each tick until PollResultCallback cancels it
 * on a final status. OCR verification is a separate request answered by OcrVerifyCallback.
 */
package app.card.net;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.paymethod.server.bean.SignResult;

import sdk.shared.payment.card.global.contract.UpgradeCallback;
import app.card.request.CardBindingService;
import app.card.ui.CardFormManager;
import creditcard.ocr.tracking.AddCardTracker;

/**
 * Presenter for the card signing page.
 */
public class SignPresenter implements UpgradeCallback.SignListener {
    private CardBindingService signService;

    private UpgradeCallback.UpgradeConfig view;

    /**
     * Result of the last sign request
     */
    private SignResult signResult;

    /**
     * Holds the key value stored by PublicKeyCallback. signCard passes it to signRequest, and
     * while it is empty isSafeParamValid requests it.
     */
    private String cardIndex;
    /**
     * Set at construction and again after each sign request.
     */
    private long startTime;
    /**
     * Time between startTime and the latest signCard call; it is sent in the bind parameters of
     * both the sign and the OCR requests.
     */
    private long elapsedTime;
    private CountDownTimer countDownTimer;
    private int bindType;

    private int maxPollCount = 150;

    public SignPresenter(UpgradeCallback.UpgradeConfig view) {
        this.view = view;
        this.signService = new CardBindingService(view.getContext());
        startTime = System.currentTimeMillis();
    }

    /**
     * Checks whether the public key for signing is available, requesting it if not
     */
    private boolean isSafeParamValid(SignCardParam param) {
        // A null param counts as needing a key. If the key is still missing, a request goes out
        // and false comes back, so the caller must try again once PublicKeyCallback has stored it.
        if (param == null || param.needPublicKey()) {
            if (TextUtils.isEmpty(cardIndex)) {
                requestPublicKey(param);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean checkPublicKey(SignCardParam param) {
        return isSafeParamValid(param);
    }

    @Override
    public void requestPublicKey(SignCardParam param) {
        if (param == null || param.needPublicKey()) {
            signService.getPublicKey(maxPollCount, new PublicKeyCallback(this));
        }
    }

    @Override
    public void verifyCardByOcr(String cardNo, String cvv, String expireDate, int bindCardFrom, boolean isSupportOcrVerify, String orderId, SignCardParam signCardParam) {
        String key = CardFormManager.getInstance().buildKey();
        String cardParam = CardFormManager.getInstance().buildBindParams(view.getContext(), cardNo, cvv, expireDate, bindCardFrom, isSupportOcrVerify, orderId, elapsedTime, signCardParam);
        verifyOcr(cardParam, key);
    }

    @Override
    public void signCard(String cardNo, String cvv, String expireDate, int pollingTimes,
                  int pollingFrequency, boolean isSupportOcrVerify, String orderId, SignCardParam signCardParam) {
        elapsedTime = (System.currentTimeMillis() - startTime);
        String key = CardFormManager.getInstance().buildKey();
        String cardParam;
        // A null param, or one that needs a key, signs the card data with the stored key;
        // otherwise the data is encrypted without it.
        if (signCardParam == null || signCardParam.needPublicKey()) {
            cardParam = CardFormManager.getInstance().signRequest(cardIndex, cardNo, cvv, expireDate);
        } else {
            cardParam = CardFormManager.getInstance().encryptCardInfo(cardNo, cvv, expireDate);
        }
        String bindParams = CardFormManager.getInstance().buildBindParams(view.getContext(), cardNo, cvv, expireDate, pollingTimes, isSupportOcrVerify, orderId, elapsedTime, signCardParam);
        int safeType;
        // A missing param or a bindType of zero or less falls back to type 5, so bindType -1 sends
        // 5 while bindType 3 sends 3.
        if ((signCardParam == null) || (signCardParam.bindType <= 0)) {
            safeType = 5;
        } else {
            safeType = signCardParam.bindType;
        }
        querySign(cardParam, bindParams, key, pollingTimes, pollingFrequency, safeType, signCardParam == null ? null : signCardParam.vendorType, signCardParam != null && signCardParam.isSupportOcrVerify);
        // Resetting here makes the next elapsedTime count from this request rather than from page
        // open.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void startPolling() {
        // Reads the counts from the last stored sign result, so before any reply nothing starts.
        if (signResult != null) {
            startCountDown(signResult.pollingTimes, signResult.pollingFrequency);
        }
    }

    public UpgradeCallback.UpgradeConfig getView() {
        return view;
    }

    public SignResult getSignResult() {
        return signResult;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void setCardIndex(String cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setSignResult(SignResult signResult) {
        this.signResult = signResult;
    }

    public void onSwitchChanged(boolean success) {
        trackSwitch(success);
    }

    public void pollSignResult(int leftSeconds) {
        queryPollResult(leftSeconds);
    }

    private void querySign(String cardParam, String bindParams, String key,
                           int pollingTimes, int pollingFrequency, int bindType, String vendorType, boolean trackSwitch) {
        // Kept so trackSwitch reports the type of the latest sign request.
        this.bindType = bindType;
        view.showProgress(view.getContext().getString(R.string.one_payment_creditcard_global_net_querying));
        signService.sign(cardParam, bindParams, key, pollingTimes, pollingFrequency, bindType, vendorType, new SignResultCallback(this, trackSwitch));
    }

    private void verifyOcr(String bindParam, String key) {
        view.showLoading(view.getContext().getString(R.string.one_payment_creditcard_global_net_loading));
        signService.verifyOcr(bindParam, key, new OcrVerifyCallback(this));
    }

    private void startCountDown(int pollingTimes, int pollingFrequency) {
        // Zero or negative counts start no timer. For pollingTimes 60 and pollingFrequency 2, the
        // timer lasts 60000 ms, ticks every 2000 ms and ends with a poll carrying 60. Cancelling
        // any earlier timer first keeps a single timer polling.
        if (pollingTimes > 0 && pollingFrequency > 0) {
            if (countDownTimer != null) {
                // stop the previous countdown
                countDownTimer.cancel();
            }
            countDownTimer = new SignPollTimer(this, pollingTimes * 1000, pollingFrequency * 1000, pollingTimes).start();
        }
    }

    private void queryPollResult(int leftSeconds) {
        // The poll needs the card index from the sign result, so before any result no request is
        // sent.
        if (signResult == null) {
            return;
        }
        signService.pollSignStatus(maxPollCount, signResult.cardIndex, leftSeconds, new PollResultCallback(this));
    }

    private void trackSwitch(boolean success) {
        AddCardTracker.trackAddCardResult(view.getContext(), bindType, success ? 1 : 0);
    }
}
