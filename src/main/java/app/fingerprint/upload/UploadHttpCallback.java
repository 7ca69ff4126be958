/*
 * Bridges the RPC result of an upload into the response sink: a received body is passed on
 * unparsed, while a transport error is reported to analytics with its message and then turned into
 * code -1.
 */
package app.fingerprint.upload;

import d.c.a.a.ssl.ValueSink;
import app.net.rpc.RpcService;

import com.didichuxing.omega.sdk.Omega;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UploadHttpCallback implements RpcService.RpcCallback<String> {
    public final UploadManager.UploadRound owner;
    public final ValueSink handler;

    public UploadHttpCallback(UploadManager.UploadRound owner, ValueSink handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String body) {
        this.handler.onMessage(body);
    }

    @Override
    public void onFailure(IOException error) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("sdk_ver", "2.3.7.59");
        parameters.put("exception", error.getMessage());
        Omega.trackEvent("didicollect_upload_exception", parameters);
        // An UploadResponseHandler sink turns this into the failure reason "errcode:-1".
        this.handler.onCode(-1);
    }
}
