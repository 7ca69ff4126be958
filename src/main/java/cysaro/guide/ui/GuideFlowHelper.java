/*
 * Helps the guide screen with two jobs. buildReportJson gathers app, device, engine, time,
 * location and business fields into a JSON string, using the context given at construction for
 * device lookups. launchLivenessPlan picks which liveness activity to start from the guide
 * result's alivePlan. GUIDE_RESULT_KEY, MODE_FIRST and MODE_SECOND are constants offered to
 * callers.
 */
package cysaro.guide.ui;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;
import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;
import com.didichuxing.diface.biz.guide.M.GuideParam;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.megvii.livenessdetection.Detector;

import app.device.DeviceInfo;
import app.face.manager.task.EngineRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideFlowHelper {
    public static final String GUIDE_RESULT_KEY = "guide_result";
    public final Context context;

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    public GuideFlowHelper(Context context) {
        this.context = context;
    }

    /**
     * With a null guideParam the result is an empty object. When guideParam is present,
     * cysaRoParam must not be null, because its lat, lng and data are read. A JSONException stops
     * filling at the failing put and returns the fields added so far.
     */
    public String buildReportJson(GuideParam guideParam, DiFaceParam cysaRoParam) {
        JSONObject jsonObject = new JSONObject();
        if (guideParam != null) {
            String appVersion = DeviceInfo.getAppVersion(context);
            // Produces the form Android/<os version> <app name>/<app version>, reusing the app
            // version also stored on its own.
            String userAgent = String.format("Android/%s %s/%s", DeviceInfo.getOsVersion(context), DeviceInfo.getAppName(context), appVersion);

            try {
                jsonObject.put("appVersion", appVersion);
                jsonObject.put("userAgent", userAgent);
                jsonObject.put("supplierAppversion", Detector.getVersion());
                jsonObject.put("model", DeviceInfo.getModel());
                jsonObject.put("wsg_model", EngineRegistry.getInstance().getEngine().getModel());
                // recordTime is wall-clock epoch milliseconds at the moment the JSON is built.
                jsonObject.put("recordTime", System.currentTimeMillis());
                jsonObject.put("", SystemUtil.getIMEI(context));
                jsonObject.put("lat", cysaRoParam.getLat());
                jsonObject.put("lng", cysaRoParam.getLng());
                jsonObject.put("", guideParam.bizInfo);
                jsonObject.put("data", cysaRoParam.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    // 按 alivePlan 选择活体检测页面，默认使用 FPP 检测
    public void launchLivenessPlan(DFBaseAct act, GuideResult guideResult) {
        // Each branch repeats the null checks, so a null guideResult, data or result falls through
        // to the FPP page. alivePlan 2 opens DiFaceBioassayActivity, 3 opens
        // DiFaceSelfLivenessActivity and 4 opens DiFaceColorfulActivity. Any other value, such as
        // 0 or 1, opens DiFaceFppBioassayActivity.
        if(guideResult != null && guideResult.data != null && guideResult.data.result != null && guideResult.data.result.alivePlan == 2){
            DiFaceBioassayActivity.start(act, guideResult);
        } else if(guideResult != null && guideResult.data != null && guideResult.data.result != null && guideResult.data.result.alivePlan == 3){
            DiFaceSelfLivenessActivity.start(act, guideResult);
        } else if(guideResult != null && guideResult.data != null && guideResult.data.result != null && guideResult.data.result.alivePlan == 4){
            DiFaceColorfulActivity.start(act, guideResult);
        }
        else{
            DiFaceFppBioassayActivity.start(act, guideResult);
        }
    }

}
