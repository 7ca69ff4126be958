/*
 * Part of the pay SDK's card contracts (outside code, written from its implementers
 * CardSmsRequester and GlobalCreditCardVerificationActivity and their callbacks): the card
 * verification page and its requester. The callbacks ask for further verification and the
 * remove dialog asks to verify a card under other names than the implementers declare; the
 * defaults here hand those to the declared ones.
 */
package app.card.contract;

import sdk.shared.payment.card.global.contract.UpgradeConfig;

public interface CardVerifyContract {

    interface SmsRequestCallback {
        /** Cancels the card's sign (removes the card). */
        void requestCode(String smsToken);

        /** Sends the amount the user read off the statement for the card and product. */
        void requestCodeWithAuth(String token, String region, String auth);

        default void verify(String cardIndex) {
            requestCode(cardIndex);
        }
    }

    interface CardBindView extends UpgradeConfig.LoadingView {
        void onVerifyConfirmed();

        void onVerifyCancelled();

        void onSkip();

        void showVerifyDialog(String message, String helpUrl);

        default void onNeedFurtherVerify(String message, String helpUrl) {
            showVerifyDialog(message, helpUrl);
        }
    }
}
