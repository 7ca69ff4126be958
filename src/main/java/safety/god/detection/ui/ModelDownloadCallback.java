/*
 * Handles the end of the model download. On success it computes the MD5 of the model file and
 * compares it with initData.j(), and compares the downloaded version with initData.l(). The model
 * path is recorded only when both match; otherwise the model is cleared. Report codes are 1 for a
 * match, 3 for a mismatch or a missing file and 2 for a download failure. Every path reports and
 * then calls checkReadyToStart, so the activity is always told that this step is done.
 */
package safety.god.detection.ui;

import android.text.TextUtils;

import com.didi.safety.god.http.InitConfigResponseData;
import com.didi.safety.god2020.ui.CardDetectionAct2;

import app.util.FileDigest;
import app.net.rpc.RpcService;
import safety.god.config.ConfigHolder;
import app.safety.report.ReportUtil;
import app.upgrade.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class ModelDownloadCallback implements RpcService.RpcCallback<Long> {
    public final Map params;
    public final CardDetectionAct2 activity;
    public final InitConfigResponseData initData;

    public ModelDownloadCallback(final CardDetectionAct2 activity,
                                 final InitConfigResponseData initData,
                                 final Map params) {
        this.activity = activity;
        this.initData = initData;
        this.params = params;
    }

    @Override
    public void onSuccess(final Long version) {
        ConfigHolder configHolder = ConfigHolder.getInstance();
        File file = configHolder.getModelFile();
        try {
            String md5 = FileDigest.md5(file);
            Logger.debug("downloadModel model success download version = "
                    + version + ",server version = " + initData.l()
                    + ",download md5 = " + md5
                    + ",server md5 = " + initData.j());
            // Either a different digest or a different version counts as a bad download. The model
            // is then cleared rather than kept.
            if (!TextUtils.equals(md5, initData.j()) || !version.equals(initData.l())) {
                configHolder.clearModel();
                params.put("code", 3);
            } else {
                configHolder.setModelPath(configHolder.getModelFile().getAbsolutePath());
                params.put("code", 1);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            configHolder.clearModel();
            params.put("code", 3);
        }
        ReportUtil.report(params, activity.getApplicationContext());
        CardDetectionAct2.checkReadyToStart(activity);
    }

    @Override
    public void onFailure(IOException e) {
        Logger.debug("downloadModel model onFailure, exception = " + e.getMessage());
        ConfigHolder.getInstance().clearModel();
        params.put("code", 2);
        ReportUtil.report(params, activity.getApplicationContext());
        CardDetectionAct2.checkReadyToStart(activity);
    }
}
