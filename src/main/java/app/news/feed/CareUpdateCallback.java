/*
 * Adapts the care-update RPC to the caller's RequestCallbacks.Callback. The response passes
 * through unchanged, exceptions become onError with errno -1, and finish is forwarded after the
 * base class's own onFinish. If the callback is null, every event is dropped.
 */
package app.news.feed;

import com.didichuxing.didiam.bizdiscovery.home.RpcCareNewsUpdateInfo;
import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class CareUpdateCallback extends RpcCallback<RpcCareNewsUpdateInfo, RpcCareNewsUpdateInfo> {
    public final NewsRemoteImpl remote;
    /**
     * Raw Callback type, so onSuccess receives the response object without a generic type check.
     */
    public final RequestCallbacks.Callback callback;

    public CareUpdateCallback(NewsRemoteImpl remote, RequestCallbacks.Callback callback) {
        this.remote = remote;
        this.callback = callback;
    }

    @Override
    public RpcCareNewsUpdateInfo parseResult(RpcCareNewsUpdateInfo rpcCareNewsUpdateInfo) {
        return rpcCareNewsUpdateInfo;
    }

    @Override
    public void notifyException(Exception ex) {
        if (callback != null) {
            callback.onError(-1, ex);
        }
    }

    @Override
    public void onData(RpcCareNewsUpdateInfo rpcCareNewsUpdateInfo) {
        if (callback != null) {
            callback.onSuccess(rpcCareNewsUpdateInfo);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
