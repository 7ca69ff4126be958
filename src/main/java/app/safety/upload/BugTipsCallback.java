/*
 * Handles the response of a media upload started by UploadTask. On success it marks the controller
 * busy and tells the shared config that the upload succeeded. When the response carries a
 * data.bugFieldTips text, it shows that text in the task's message view. On failure it only logs.
 */
package app.safety.upload;

import android.text.TextUtils;

import com.didi.safety.god.R;

import java.io.IOException;

import org.json.JSONObject;

import app.net.rpc.RpcService;
import app.safety.sdk.core.config.ConfigHolder;
import app.upgrade.util.Logger;

public class BugTipsCallback implements RpcService.RpcCallback {
    public final UploadTask task;

    public BugTipsCallback(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object obj) {
        // The busy flag is set on every successful response, before parsing and whether or not
        // parsing works.
        CardCaptureController.setBusy(this.task.host, true);
        if (this.task.host.activity != null) {
            ConfigHolder.getInstance().onUploadSuccess(this.task.host.activity);
        }
        try {
            // A null obj becomes the text "null", and a missing "data" object makes optJSONObject
            // return null; both throw and end in the log below, leaving the message view
            // unchanged.
            String string = new JSONObject(String.valueOf(obj)).optJSONObject("data").optString("bugFieldTips");
            if (!TextUtils.isEmpty(string)) {
                this.task.messageView.setText(this.task.host.activity.getString(R.string.safety_god_detect_result_confirm_text_bug_tips, new Object[]{string}));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onFailure(IOException iOException) {
        Logger.logError("upload fail, msg===" + iOException.getMessage());
    }
}
