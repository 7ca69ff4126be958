/*
 * Part of the pay SDK's card contracts (outside code, written from its users SignPresenter and its
 * callbacks in app/card/net; implemented by GlobalCreditCardAddActivity): the global card sign
 * page's contract, the presenter that checks the server's public key, signs the card and polls its
 * state, and what it asks of its page.
 */
package sdk.shared.payment.card.global.contract;

import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.global.model.bean.OCRVerifyInfo;

public interface UpgradeCallback {

    /** The page, as the presenter and its callbacks call it (loading and toasts from its base). */
    interface UpgradeConfig extends sdk.shared.payment.card.global.contract.UpgradeConfig.LoadingView {
        /** The error the page last got back (the sign page's result), empty when none. */
        String getFailureMessage();

        void onSignSuccess(String cardIndex);

        void onOcrVerifySuccess();

        void onOcrVerifyFailed(OCRVerifyInfo info);

        void openSignPage(String url, String signParam, String backUrl);

        void showSignDialog(String title, String msg, String confirmText, String cancelText);

        void startOcrVerify();
    }

    /** The presenter, as the page calls it. */
    interface SignListener {
        boolean checkPublicKey(SignCardParam param);

        void requestPublicKey(SignCardParam param);

        void verifyCardByOcr(String cardNo, String cvv, String expireDate, int bindCardFrom,
                boolean isSupportOcrVerify, String orderId, SignCardParam signCardParam);

        void signCard(String cardNo, String cvv, String expireDate, int pollingTimes,
                int pollingFrequency, boolean isSupportOcrVerify, String orderId,
                SignCardParam signCardParam);

        void startPolling();
    }
}
