/*
 * Turns an upload response into an UploadListener outcome, passing the uploaded records along on
 * every failure so the listener can requeue them. A body whose errno is 0 is success; any other
 * reply, unparseable JSON or a transport error is failure. With a null listener nothing happens,
 * not even logging.
 */
package app.trace.vdr;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传响应处理
 */
public class ResponseHandler implements ResponseCallback {
    public final UploadManager owner;
    public final UploadManager.UploadListener callback;
    public final ArrayList records;

    public ResponseHandler(UploadManager owner, UploadManager.UploadListener callback, ArrayList records) {
        this.owner = owner;
        this.callback = callback;
        this.records = records;
    }

    @Override
    public void onResponse(String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            if (this.callback != null) {
                // optInt defaults to -1, so a reply without errno counts as failure.
                if (json.optInt("errno", -1) == 0) {
                    this.callback.onSuccess();
                } else {
                    this.callback.onFailure("status error:" + responseBody, this.records);
                }
                Log.w("trace", "----->receive:" + responseBody);
            }
        } catch (JSONException e) {
            if (this.callback != null) {
                this.callback.onFailure("exception parse json:" + responseBody, this.records);
                Log.w("trace", "----->exception parse json:" + responseBody);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        if (this.callback != null) {
            this.callback.onFailure("errcode:" + errorCode, this.records);
            Log.w("trace", "----->on receive error" + errorCode);
        }
    }
}
