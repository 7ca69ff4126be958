/*
 * Receives a captured camera picture on the detect screen and stops the preview. It then crops the
 * picture, encrypts it with a fresh key and sends it, along with the encrypted key, to the mask
 * verification API. The reply goes to a CompareResultCallback that points back to this object,
 * which is how that callback reaches the activity.
 */
package app.galnozo.callback;

import android.hardware.Camera;

import sdk.foundation.secure.crypto.CryptoUtil;
import sdk.core.base.http.ResultAdapter;
import app.galnozo.config.RiskGatewayClient;
import app.face.module.galnozo.image.ImageCropper;
import app.galnozo.report.LogReportManager;
import com.didichuxing.diface.gauze.act.DiFaceGauzeDetectActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureTakenCallback implements Camera.PictureCallback {

    public final DiFaceGauzeDetectActivity activity;

    public PictureTakenCallback(DiFaceGauzeDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        //非空判断
        if (DiFaceGauzeDetectActivity.getCameraHelper(activity) == null) {
            return;
        }
        DiFaceGauzeDetectActivity.getCameraHelper(activity).stopPreview();

        // Each picture gets its own key: the key encrypts the cropped image, and the encrypted key
        // is sent as field "sc" in params.
        byte[] token = CryptoUtil.generateKey();
        JSONObject image = new JSONObject();
        try {
            image.put("sc", CryptoUtil.encryptKey(token));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = image.toString();

        ResultAdapter.ImagePart imagePart = new ResultAdapter.ImagePart(CryptoUtil.encrypt(
                ImageCropper.crop(activity, data, DiFaceGauzeDetectActivity.getCameraHelper(activity).getDisplayOrientation()), token), "bestImg");

        // Without a config there is no session id or token, so no request is sent, no loading
        // indicator is shown and nothing is reported.
        if (DiFaceGauzeDetectActivity.getConfig(activity) != null) {
            activity.showLoading();
            LogReportManager.getInstance().report("1007");
            RiskGatewayClient.getInstance(activity).getApi().verifyMask(
                    DiFaceGauzeDetectActivity.getConfig(activity).getSessionId(),
                    DiFaceGauzeDetectActivity.getConfig(activity).getToken(),
                    imagePart,
                    params,
                    new CompareResultCallback(PictureTakenCallback.this));
        }
    }
}
