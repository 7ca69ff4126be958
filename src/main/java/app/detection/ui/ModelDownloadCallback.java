/*
 * Download callback that receives the downloaded version and checks the file at ConfigHolder's
 * model file. It records the result in the shared report map: code 1 when the model is kept, 3 on
 * a mismatch or missing file, and 2 when the download fails. Every path then reports the map and
 * hides the activity's loading view.
 */
package app.detection.ui;

import android.text.TextUtils;

import com.didi.safety.god.http.InitConfigResponseData;
import com.didi.safety.god.ui.CardDetectionActivity;

import app.net.rpc.RpcService;
import app.safety.capture.core.config.ConfigHolder;
import app.safety.report.ReportUtil;
import app.upgrade.util.Logger;
import app.util.FileDigest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * Keeps the downloaded model only when its md5 and version match the server's.
 */
public class ModelDownloadCallback implements RpcService.RpcCallback<Long> {

    public final CardDetectionActivity activity;
    public final InitConfigResponseData data;
    public final Map params;

    public ModelDownloadCallback(CardDetectionActivity activity, InitConfigResponseData data,
                                 Map params) {
        this.activity = activity;
        this.data = data;
        this.params = params;
    }

    @Override
    public void onSuccess(Long version) {
        ConfigHolder holder = ConfigHolder.getInstance();
        File file = holder.getModelFile();
        try {
            // A missing file deletes the model and reports code 3.
            String md5 = FileDigest.computeMd5(file);
            Logger.log("downloadModel model success download version = " + version
                    + ",server version = " + data.getModelVersion()
                    + ",download md5 = " + md5
                    + ",server md5 = " + data.getModelMd5());
            // Both values must match, so a correct md5 with a different version still counts as a
            // mismatch. TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(md5, data.getModelMd5()) && version.equals(data.getModelVersion())) {
                // The model path is set only here, to the same file that was hashed.
                holder.setModelPath(holder.getModelFile().getAbsolutePath());
                params.put("code", 1);
            } else {
                holder.deleteModel();
                params.put("code", 3);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            holder.deleteModel();
            params.put("code", 3);
        }
        // Reporting and hiding the loading view run after every branch, including the catch, so
        // the screen is released even when the model is rejected.
        ReportUtil.report(params, activity.getApplicationContext());
        CardDetectionActivity.hideLoading(activity);
    }

    @Override
    public void onFailure(IOException e) {
        Logger.log("downloadModel model onFailure, exception = " + e.getMessage());
        // A failed download also calls deleteModel, but reports code 2, which keeps it apart from
        // the verification code 3.
        ConfigHolder.getInstance().deleteModel();
        params.put("code", 2);
        ReportUtil.report(params, activity.getApplicationContext());
        CardDetectionActivity.hideLoading(activity);
    }
}
