/*
 * Part of the pay SDK's card contracts (outside code, written from its users SignPresenter and its
 * callbacks in app/card/net and GlobalCreditCardAddActivity): the global card sign page's contract,
 * the presenter that checks the server's public key, signs the card and polls its state, and what
 * it asks of its page. The page and the presenter name the same steps differently: each side's
 * names hand on to the other's in the defaults below.
 */
package sdk.shared.payment.card.global.contract;

import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.global.model.bean.OCRVerifyInfo;

import app.pay.sdk.base.web.ActionSheet;
import lib.core.payment.base.actionsheet.ActionSheetParam;

public interface UpgradeCallback {

    /** The page, as the presenter and its callbacks call it (loading and toasts from its base). */
    interface UpgradeConfig extends sdk.shared.payment.card.global.contract.UpgradeConfig.LoadingView {
        /** The request code the sign page is opened under (the one a channel's web sign takes). */
        int SIGN_PAGE_REQUEST_CODE = 162;

        /** The error the page last got back (the sign page's result), empty when none. */
        String getFailureMessage();

        void onSignSuccess(String cardIndex);

        void onOcrVerifySuccess();

        void onOcrVerifyFailed(OCRVerifyInfo info);

        /** The server's sign page (url with its params) in the pay SDK's web screen, for a result
         * that the page reads in onActivityResult; it ends signed at backUrl. */
        default void openSignPage(String url, String signParam, String backUrl) {
            ActionSheetParam param = new ActionSheetParam();
            param.context = getActivity();
            param.url = url;
            param.params = signParam;
            param.backUrl = backUrl;
            param.requestCode = SIGN_PAGE_REQUEST_CODE;
            ActionSheet.open(param);
        }

        void showSignDialog(String title, String msg, String confirmText, String cancelText);

        void startOcrVerify();

        /** The spinner with its text while the sign request runs: the base's loading. */
        default void showProgress(String msg) {
            showLoading(msg);
        }
    }

    /** The page as it names these steps (GlobalCreditCardAddActivity). */
    interface ActionListener extends UpgradeConfig {
        String getOcrErrorMsg();

        void finishWithCardIndex(String cardIndex);

        /** The OCR check passed: the input is checked again and the card signed. */
        void onVerify();

        void showOcrResult(OCRVerifyInfo info);

        /** The server wants the card checked by a scan first: the page asks to scan. */
        void onConfirm();

        void showAddCardFailure(String title, String contentText, String btnNega, String btnPosi);

        /** A chooser: the three titles listed under the page's title (nothing calls it). */
        void showActionSheet(String bankcardTitle, String unionPayTitle, String afterPayTitle);

        @Override
        default String getFailureMessage() {
            return getOcrErrorMsg();
        }

        @Override
        default void onSignSuccess(String cardIndex) {
            finishWithCardIndex(cardIndex);
        }

        @Override
        default void onOcrVerifySuccess() {
            onVerify();
        }

        @Override
        default void onOcrVerifyFailed(OCRVerifyInfo info) {
            showOcrResult(info);
        }

        @Override
        default void showSignDialog(String title, String msg, String confirmText, String cancelText) {
            showAddCardFailure(title, msg, confirmText, cancelText);
        }

        @Override
        default void startOcrVerify() {
            onConfirm();
        }
    }

    /** The presenter, as the page calls it. */
    interface Presenter {
        /** The page opens: the server's key is asked for when the param needs one. */
        void init(SignCardParam param);

        /** Whether the key the sign needs is there (asked for when not). */
        boolean validateParam(SignCardParam param);

        void querySign(String cardNo, String expireDate, String cvv, int cardType, int cardLength,
                boolean manualInput, String ocrResult, SignCardParam signCardParam);

        /** Back from the sign page: the sign's state is polled. */
        void refreshStatus();
    }

    /** The presenter, as SignPresenter names its steps; the page's names hand on to them. */
    interface SignListener extends Presenter {
        boolean checkPublicKey(SignCardParam param);

        void requestPublicKey(SignCardParam param);

        void verifyCardByOcr(String cardNo, String cvv, String expireDate, int bindCardFrom,
                boolean isSupportOcrVerify, String orderId, SignCardParam signCardParam);

        void signCard(String cardNo, String cvv, String expireDate, int pollingTimes,
                int pollingFrequency, boolean isSupportOcrVerify, String orderId,
                SignCardParam signCardParam);

        void startPolling();

        @Override
        default void init(SignCardParam param) {
            requestPublicKey(param);
        }

        @Override
        default boolean validateParam(SignCardParam param) {
            return checkPublicKey(param);
        }

        /** Handed on by position, as signCard's own callee CardFormManager reads them. */
        @Override
        default void querySign(String cardNo, String expireDate, String cvv, int cardType,
                int cardLength, boolean manualInput, String ocrResult, SignCardParam signCardParam) {
            signCard(cardNo, expireDate, cvv, cardType, cardLength, manualInput, ocrResult, signCardParam);
        }

        @Override
        default void refreshStatus() {
            startPolling();
        }
    }
}
