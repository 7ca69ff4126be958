package app.normerix.pay;

import app.util7.HebeNavigator;

/**
 * 认证会话回调
 */
public class PasswordCallback implements HebeNavigator.FaceCallback {

    public final HebePay owner;

    public PasswordCallback(HebePay owner) {
        this.owner = owner;
    }

    /**
     * Reuses the FaceCallback interface. Success forwards the session id to startSignFlowFor, and
     * cancel cancels the pay.
     */
    @Override
    public void onFaceSuccess(String sessionId) {
        HebePay.startSignFlowFor(owner, sessionId);
    }

    @Override
    public void onFaceCancelled() {
        HebePay.cancelPayStatic(owner);
    }
}
