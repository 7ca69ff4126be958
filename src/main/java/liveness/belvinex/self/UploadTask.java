/*
 * Uploads a recorded video for the helper's session. A fresh key encrypts the file, and the
 * encoded key travels in the extra JSON alongside it through VideoUploadApi. UploadCallback then
 * deletes the local file.
 */
package liveness.belvinex.self;

import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.RecordHelper;

import app.sdk.base.crypto.CryptoUtil;
import liveness.upload.api.VideoUploadApi;

import java.io.File;

import org.json.JSONObject;

public class UploadTask implements Runnable {

    public final RecordHelper helper;
    public final String videoType;

    public UploadTask(RecordHelper helper, String videoType) {
        this.helper = helper;
        this.videoType = videoType;
    }

    @Override
    public void run() {
        // A new key is made on every run, so each upload is encrypted with its own key.
        byte[] encryptKey = CryptoUtil.generateKey();
        JSONObject content = new JSONObject();
        try {
            content.put("", CryptoUtil.encodeKey(encryptKey));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        VideoUploadApi api = VideoUploadApi.Factory.create(RecordHelper.getContext(helper));

        // videoType is sent as the collectVideoType form field.
        api.uploadBurialVideo(videoType, RecordHelper.getSessionId(helper),
                CryptoUtil.encryptFile(new File(RecordHelper.getVideoPath(helper)), encryptKey), content.toString(), new UploadCallback(this));
    }
}
