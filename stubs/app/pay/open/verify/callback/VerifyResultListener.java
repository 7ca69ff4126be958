/* Part of the sign SDK's open API (outside code, written from its callers VerifyManager and
 * ExternalIntentReceiver): the answer of an external verify (another app's authorisation): its
 * code, or a failure with its reason (null when the app gave none). */
package app.pay.open.verify.callback;

public interface VerifyResultListener {
    void onSuccess(String authCode);

    void onFailure(String reason);
}
