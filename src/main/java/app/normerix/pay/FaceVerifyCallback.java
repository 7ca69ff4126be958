/*
 * Sends a face page result back through the launching HebeFaceCallBackImpl to its HebePay. Success
 * starts face auth, and cancel finishes the pay with an empty array.
 */
package app.normerix.pay;

import app.util7.HebeNavigator;

/**
 * 人脸回调
 */
public class FaceVerifyCallback implements HebeNavigator.FaceCallback {

    public final HebeFaceCallBackImpl launcher;

    public FaceVerifyCallback(HebeFaceCallBackImpl launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onFaceSuccess(String faceSessionId) {
        launcher.owner.startFaceAuth(faceSessionId);
    }

    @Override
    public void onFaceCancelled() {
        launcher.owner.finishPay(new String[0]);
    }
}
