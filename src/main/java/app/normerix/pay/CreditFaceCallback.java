/*
 * Passes a face-verification result to the owning HebePay and logs each case. Success hands the
 * session id to startFaceAuth, and cancellation ends the pay through finishPay.
 */
package app.normerix.pay;

import app.util7.HebeLogger;
import app.util7.HebeNavigator;

/**
 * 授信人脸认证回调
 */
public class CreditFaceCallback implements HebeNavigator.FaceCallback {

	public final HebePay owner;

    public CreditFaceCallback(HebePay owner) {
        this.owner = owner;
    }

    @Override
    public void onFaceSuccess(String faceSessionId) {
        HebeLogger.logDebug("credit success faceSessionId = %1s", faceSessionId);
        owner.startFaceAuth(faceSessionId);
    }

    @Override
    public void onFaceCancelled() {
        HebeLogger.logDebug("credit failed");
        owner.finishPay();
    }
}
