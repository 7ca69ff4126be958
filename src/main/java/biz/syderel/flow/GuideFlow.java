/*
 * Runs the standard flow. startGuide first asks ModelUpdater for a newer model when the
 * NetworkUtils check passes, and otherwise ends the activity with FAILED_IO_EXCEPTION without
 * routing. ModelUpdateCallback then either routes the guide result at once or calls
 * startModelDownload. In that case ModelDownloadCallback routes the result after the download, so
 * routeGuide is where both the update and the download paths end. Callbacks reach the activity
 * through getActivity, because the field is private.
 */
package biz.syderel.flow;

import android.content.Context;

import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;
import com.didichuxing.diface.core.DiFaceResult;

import app.upgrade.util.Logger;
import app.face.remote.ModelUpdater;
import app.face.report.Tracker;
import calbevo.util.CallbackUtils;
import calbevo.util.ExtraInfo;
import calbevo.util.ModelVersion;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Base flow: checks for a model update before routing, then launches the standard belvinex
 * liveness screen.
 */
public class GuideFlow implements GuideHandler {
    
    private final DFPreGuideAct activity;
    
    public GuideFlow(DFPreGuideAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void startGuide(GuideResult result) {
        checkModelUpdate(result);
    }
    
    @Override
    public void launchLiveness(DFBaseAct act, GuideResult result) {
        DiFaceBioassayActivity.a(act, result);
    }
    
    private void checkModelUpdate(GuideResult result) {
        if (NetworkUtils.c(activity)) {
            Map<String, Object> params = new HashMap<>();
            // The SDK version is a fixed string, sent with the model version and extra info and
            // also reported under event "53" before the update request.
            params.put("sdkVersion", "5.5.0.48");
            params.put("modelVersion", ModelVersion.get());
            params.put("extra", ExtraInfo.toJsonString());
            Tracker.getInstance().reportData("53", params);
            //上传参数，请求模型更新接口
            ModelUpdater updater = new ModelUpdater(activity);
            updater.updateModel(params, new ModelUpdateCallback(this, result));
        } else {
            activity.c(new DiFaceResult(DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));
        }
    }
    
    public void routeGuide(GuideResult result) {
        GuideResult.Data data = result.data;
        GuideResult.Result bizData = data.result;
        String bizMsg = data.message;
        int bizCode = data.code;
        // show_guide_page takes precedence over the code; only when it is false does code 100000
        // separate the direct path from the offline one.
        if (bizData.show_guide_page) {
            // 展示引导页逻辑
            activity.b(result);
        } else {
            if (bizCode == 100000) {
                // 成功响应，不展示引导页
                activity.a(result);
            } else {
                // 接口异常，走离线链路
                activity.a(3, bizMsg, bizData.c().offlineLink, bizData.highlightKeys);
            }
        }
    }
    
    private void downloadModel(String zipUrl, GuideResult result) {
        Logger.log("find new model files, zipUrl===" + zipUrl);
        // The zip is written under a fixed name in the app-private dfalpha_models directory, and
        // ModelDownloadCallback deletes it once the download listener fires.
        File modelFile = new File(activity.getDir("dfalpha_models", Context.MODE_PRIVATE), "models_update.zip");
        CallbackUtils.download(activity, zipUrl, modelFile, new ModelDownloadCallback(this, modelFile, result));
    }
    
    public DFPreGuideAct getActivity() {
        return activity;
    }
    
    public void startModelDownload(String zipUrl, GuideResult result) {
        downloadModel(zipUrl, result);
    }
}
