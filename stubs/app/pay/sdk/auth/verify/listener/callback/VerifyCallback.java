package app.pay.sdk.auth.verify.listener.callback;

/**
 * Part of the sign (verify) SDK (outside code, written from its callers): the result of a channel
 * verify. requestCode is the channel; payload the auth code or open id checked (or ""); code a
 * server error number or -2 closed, -3 network failure, -4 not recognised, -5 card not added.
 */
public interface VerifyCallback {

    void onSuccess(int requestCode, String payload);

    void onFailure(int requestCode, int code);
}
