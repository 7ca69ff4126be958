/*
 * Adapts the RPC callback for the care-news update to a RequestCallbacks.Callback. parseResult
 * returns the response unchanged, data goes to onSuccess, exceptions go to onError with code -1,
 * and completion goes to onFinish, each skipped when the callback is null.
 */
package app.news.home.tags;

import com.didichuxing.didiam.bizdiscovery.home.RpcCareNewsUpdateInfo;

import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class CareNewsUpdateTask extends RpcCallback<RpcCareNewsUpdateInfo, RpcCareNewsUpdateInfo> {
    public final CareNewsModel model;
    public final RequestCallbacks.Callback callback;

    public CareNewsUpdateTask(CareNewsModel careNewsModel, RequestCallbacks.Callback callback) {
        this.model = careNewsModel;
        this.callback = callback;
    }

    @Override
    public void notifyException(Exception exception) {
        if (this.callback != null) {
            this.callback.onError(-1, exception);
        }
    }

    @Override
    public void onData(RpcCareNewsUpdateInfo rpcCareNewsUpdateInfo) {
        if (this.callback != null) {
            this.callback.onSuccess(rpcCareNewsUpdateInfo);
        }
    }

    @Override
    public void onFinish() {
        // The base class finish handling runs before the outer callback is told the request is
        // done.
        super.onFinish();
        if (this.callback != null) {
            this.callback.onFinish();
        }
    }

    @Override
    public RpcCareNewsUpdateInfo parseResult(RpcCareNewsUpdateInfo rpcCareNewsUpdateInfo) {
        return rpcCareNewsUpdateInfo;
    }
}
