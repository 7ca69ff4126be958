/*
 * Judges an upload response and hands the verdict to the listener by posting a SuccessNotifier or
 * FailureNotifier through UploadManager.post. Only a JSON body whose errno is 0 counts as success;
 * any other errno, unparsable text or a bare code becomes a failure reason.
 */
package app.fingerprint.upload;

import d.c.a.a.ssl.ValueSink;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResponseHandler implements ValueSink {
    public final UploadManager.UploadRound owner;
    public final UploadManager.UploadListener callback;

    public UploadResponseHandler(UploadManager.UploadRound owner, UploadManager.UploadListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onMessage(String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            // A missing errno defaults to -1 and so is treated as an error.
            int errno = jsonObj.optInt("errno", -1);
            if (errno == 0) {
                reportSuccess();
            } else {
                reportError("status error:" + body);
            }
        } catch (JSONException e) {
            reportError("exception parse json:" + body);
        }
    }

    @Override
    public void onCode(int code) {
        reportError("errcode:" + code);
    }

    private void reportError(String reason) {
        // With no listener both outcomes are dropped and nothing is posted.
        if (this.callback != null) {
            UploadManager.post(this.owner.manager, new FailureNotifier(this, reason));
        }
    }

    private void reportSuccess() {
        if (this.callback != null) {
            UploadManager.post(this.owner.manager, new SuccessNotifier(this));
        }
    }

}
