/*
 * Adapts an RPC callback to a ResponseCallback. A successful body is passed through unchanged, and
 * any IOException becomes error code -1 with its detail discarded; with a null callback both
 * results are dropped.
 */
package app.trace.vdr;

import java.io.IOException;

import app.net.rpc.RpcService;

/**
 * 网络回调适配器
 */
public class NetworkCallbackAdapter implements RpcService.RpcCallback<String> {
    public final UploadManager owner;
    public final ResponseCallback callback;

    public NetworkCallbackAdapter(UploadManager owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        if (this.callback != null) {
            this.callback.onResponse(response);
        }
    }

    @Override
    public void onFailure(IOException throwable) {
        if (this.callback != null) {
            this.callback.onError(-1);
        }
    }
}
