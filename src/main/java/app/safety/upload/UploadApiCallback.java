/*
 * Handles the upload API response for a CardCaptureController and chooses between success,
 * quitting, verification failure and retry. It records costTime and an outcome code into params
 * and reports them through ReportUtil. It then either forwards the raw response to nextCallback,
 * ends the flow through ConfigHolder, shows a failure screen on the controller, or re-sends the
 * upload through retryUpload with the same images, file and extra parameters. Transport failures
 * and unrecognised server codes both retry while nextRetryCount returns a value below 3.
 */
package app.safety.upload;

import androidx.fragment.app.DialogFragment;

import com.didi.safety.god.R;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.sdk.util.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import app.net.rpc.RpcService;
import app.safety.sdk.core.config.ConfigHolder;
import app.detection.ui.CaptureSession;
import app.upgrade.util.Logger;
import app.safety.report.ReportUtil;

public class UploadApiCallback implements RpcService.RpcCallback<String> {
    public final CardCaptureController host;
    public final Map params;
    public final long startTime;
    public final DialogFragment dialog;
    public final RpcService.RpcCallback nextCallback;
    public final Map extraParams;
    public final CaptureSession.DetectImageInfo imageOne;
    public final CaptureSession.DetectImageInfo imageTwo;
    public final CaptureSession.DetectImageInfo imageThree;
    public final File file;

    public UploadApiCallback(CardCaptureController host,
                            Map params,
                            long startTime,
                            DialogFragment dialog,
                            RpcService.RpcCallback nextCallback,
                            Map extraParams,
                            CaptureSession.DetectImageInfo imageOne,
                            CaptureSession.DetectImageInfo imageTwo,
                            CaptureSession.DetectImageInfo imageThree,
                            File file) {
        this.host = host;
        this.params = params;
        this.startTime = startTime;
        this.dialog = dialog;
        this.nextCallback = nextCallback;
        this.extraParams = extraParams;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.file = file;
    }

    @Override
    public void onSuccess(String str) {
        Logger.logInfo("upload api success, value:" + str);
        params.put("costTime", System.currentTimeMillis() - startTime);

        try {
            JSONObject jSONObject = new JSONObject(str);
            // getInt throws if "apiCode" is absent or not numeric. The catch below logs it,
            // dismisses the dialog and shows the upload failure.
            int i = jSONObject.getInt("apiCode");
            JSONObject optJSONObject = jSONObject.optJSONObject("data");

            // Without a data object the flow ends with an empty error and the activity closes; no
            // report is sent and the dialog is not dismissed here.
            if (optJSONObject == null) {
                ConfigHolder.getInstance().finishWithError(new JSONObject());
                host.activity.finish();
            } else {
                int optInt = optJSONObject.optInt("code");
                params.put("apiCode", optInt);

                // Both checks must hold: the outer apiCode must be 200 and the inner data.code
                // must resolve to SUCCESS. A SUCCESS inner code with another apiCode falls through
                // to the retry branch, unless it is 100013 or 100014.
                if (i == 200 && SafetyHttp.resolveAction(optInt) == SafetyHttp.HttpAction.SUCCESS) {
                    dialog.dismiss();
                    params.put("code", 1);
                    ReportUtil.report(params, host.activity);
                    // The dialog is dismissed before nextCallback runs, and nextCallback receives
                    // the whole response string, not just data.
                    nextCallback.onSuccess(str);
                    return;
                }

                // resolveAction is checked before the literal codes, so if it classifies 100013 or
                // 100014 as QUIT, the quit path wins.
                if (SafetyHttp.resolveAction(optInt) == SafetyHttp.HttpAction.QUIT) {
                    ToastHelper.showToast(host.activity, R.string.safety_keeper_id_validate);
                    params.put("code", 4);
                    params.put("errMsg", optInt);
                    ReportUtil.report(params, host.activity);
                    ConfigHolder.getInstance().finishWithError(optJSONObject);
                    host.activity.finish();
                    
                    // The return only matters in PREVIEW mode; otherwise the method ends here
                    // anyway, with the activity already finishing.
                    if ("PREVIEW".equals(ConfigHolder.getInstance().getMode())) {
                        ConfigHolder.getInstance().notifyPreviewState(4);
                        return;
                    }
                } else if (optInt == 100014 || optInt == 100013) {
                    params.put("code", 5);
                    params.put("errMsg", optInt);
                    ReportUtil.report(params, host.activity);
                    dialog.dismiss();
                    CardCaptureController.showVerifyFailedStatic(host);
                } else {
                    // onFailure calls the same method on the same host. For example, if it returns
                    // 0, 1, 2 and then 3, three retries happen and the fourth failure gives up.
                    int retryCount = CardCaptureController.nextRetryCount(host);
                    if (retryCount < 3) {
                        params.put("code", 2);
                        params.put("errMsg", "retry, " + optInt);
                        ReportUtil.report(params, host.activity);
                        // The dialog stays open during the retry; retryUpload receives the
                        // original extra parameters, images and file.
                        CardCaptureController.retryUpload(host, extraParams, dialog, nextCallback, imageOne, imageTwo, imageThree, file);
                    } else {
                        params.put("code", 2);
                        params.put("errMsg", "retry out, " + optInt);
                        ReportUtil.report(params, host.activity);
                        dialog.dismiss();
                        CardCaptureController.showUploadFailedStatic(host);
                    }
                }
            }
        } catch (Exception e) {
            // Also reached when apiCode is missing or the response is not JSON; no report is sent
            // on this path.
            Logger.logException(e);
            dialog.dismiss();
            CardCaptureController.showUploadFailedStatic(host);
        }
    }

    @Override
    public void onFailure(IOException e) {
        Logger.logInfo("upload api fail, msg=" + e.getMessage());
        params.put("costTime", System.currentTimeMillis() - startTime);
        // Every transport failure is reported with code 3, including those that are then retried.
        params.put("code", 3);
        params.put("errMsg", e.getMessage());
        ReportUtil.report(params, host.activity);

        int retryCount = CardCaptureController.nextRetryCount(host);
        if (retryCount < 3) {
            CardCaptureController.retryUpload(host, extraParams, dialog, nextCallback, imageOne, imageTwo, imageThree, file);
        } else {
            dialog.dismiss();
            CardCaptureController.showUploadFailedStatic(host);
        }
    }
}
