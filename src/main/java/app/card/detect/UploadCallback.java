/*
 * Handles the reply to an upload request, logging timing and outcome into params and reporting
 * them. A success passes the data object to the wrapped callback, and a QUIT action closes the
 * activity. Codes 100013 and 100014 show the verify-failed screen. Any other code, and any network
 * or JSON failure, retries through the presenter with retryParams, the same dialog and the same
 * callback while nextFailCount stays below 3, after which an error is shown.
 */
package app.card.detect;

import androidx.fragment.app.DialogFragment;

import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.http.UploadResp2;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.rpc.RpcService;
import app.safety.config.ConfigHolder;
import app.upgrade.util.Logger;
import app.safety.report.ReportUtil;

public class UploadCallback implements RpcService.RpcCallback<String> {
    public final CardDetectPresenter host; // 第一个参数
    public final Map params; // 第二个参数
    public final long startTime; // 第三个参数
    public final DialogFragment dialog; // 第四个参数
    public final RpcService.RpcCallback callback; // 第五个参数
    /**
     * Request parameters sent again on each retry; params itself only collects the report fields.
     */
    public final Map retryParams; // 重试参数

    public UploadCallback(CardDetectPresenter cardDetectPresenter, Map params, long startTime, DialogFragment dialogFragment, RpcService.RpcCallback rpcCallback, Map retryParams) {
        this.host = cardDetectPresenter;
        this.params = params;
        this.startTime = startTime;
        this.dialog = dialogFragment;
        this.callback = rpcCallback;
        this.retryParams = retryParams;
    }

    @Override
    public void onSuccess(String str) {
        Logger.info("upload api success, value:" + str);
        params.put("costTime", System.currentTimeMillis() - startTime);
        try {
            JSONObject json = new JSONObject(str);
            // getInt throws JSONException when apiCode is absent or not numeric, which sends the
            // reply to onFailure.
            int httpCode = json.getInt("apiCode");
            JSONObject data = json.optJSONObject("data");

            int dataCode = 0;
            if (data != null) {
                dataCode = data.optInt("code");
            }
            // The report's apiCode holds the inner data code, not the outer apiCode read above.
            params.put("apiCode", dataCode);
            // Both conditions must hold: e.g. an outer apiCode of 500 with a success data code
            // skips this branch and, unless the code maps to QUIT or is 100013/100014, ends in the
            // retry branch.
            if (httpCode == 200 && (SafetyHttp.a(dataCode) == SafetyHttp.HttpAction.SUCCESS || UploadResp2.a(dataCode))) { // code正常
                dialog.dismiss();
                params.put("code", 1);
                params.put("errMsg", dataCode);
                ReportUtil.report(params, host.activity);
                callback.onSuccess(data);
            } else if (SafetyHttp.a(dataCode) == SafetyHttp.HttpAction.QUIT) {
                params.put("code", 4);
                params.put("errMsg", dataCode);
                ReportUtil.report(params, host.activity);
                ConfigHolder.getInstance().reportEvent(103, "upload失败");
                host.activity.finish();
                if ("PREVIEW".equals(ConfigHolder.getInstance().getCurrentMode())) {
                    ConfigHolder.getInstance().reportEvent(4);
                }
            } else if (dataCode == 100014 || dataCode == 100013) {
                params.put("code", 5);
                params.put("errMsg", dataCode);
                ReportUtil.report(params, host.activity);
                dialog.dismiss();
                CardDetectPresenter.proxyShowVerifyFailed(host);
            } else {
                // Retries continue while nextFailCount returns less than 3; from 3 on, the dialog
                // is dismissed and the error is shown. onFailure consults the same method, so both
                // paths count toward this limit.
                if (CardDetectPresenter.nextFailCount(host) < 3) {
                    // 重试
                    params.put("code", 2);
                    params.put("errMsg", "retry, " + dataCode);
                    ReportUtil.report(params, host.activity);
                    // The dialog stays open while retrying, so the next attempt reuses it.
                    CardDetectPresenter.proxyUploadRequest(host, retryParams, dialog, callback);
                } else {
                    params.put("code", 2);
                    params.put("errMsg", "retry out, " + dataCode);
                    ReportUtil.report(params, host.activity);
                    dialog.dismiss();
                    CardDetectPresenter.proxyShowError(host, "验证失败");
                }
            }

        } catch (JSONException je) {
            // A body that is not valid JSON or lacks apiCode is handled like a network failure.
            Logger.error(je);
            onFailure(new IOException(je));
        } catch (Exception exx) {
            // Any other exception is only logged. No report is sent and the dialog is left as it is.
            Logger.error(exx);
        }
    }

    @Override
    public void onFailure(IOException e) {
        Logger.info("upload api fail, msg=" + e.getMessage());
        params.put("costTime", System.currentTimeMillis() - startTime);
        params.put("code", 3);
        params.put("errMsg", e.getMessage());
        ReportUtil.report(params, host.activity);

        if (CardDetectPresenter.nextFailCount(host) < 3) {
            CardDetectPresenter.proxyUploadRequest(host, retryParams, dialog, callback);
        } else {
            dialog.dismiss();
            // A null message is passed here, unlike the fixed text in onSuccess's exhausted-retry
            // branch.
            CardDetectPresenter.proxyShowError(host, (String) null);
        }
    }
}
