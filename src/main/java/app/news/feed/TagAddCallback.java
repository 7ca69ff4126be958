/*
 * Relays the result of a tag-list request to an optional RequestCallbacks.Callback. Data goes to
 * onSuccess, exceptions go to onError with errno -1, and finish is forwarded after the base
 * class's onFinish. When the callback is null, all three events are no-ops.
 */
package app.news.feed;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class TagAddCallback extends RpcCallback<BaseRpcResult, BaseRpcResult> {
    public final NewsRemoteImpl remote;
    /**
     * Raw Callback type, so onSuccess takes whatever onData receives without a generic check.
     */
    public final RequestCallbacks.Callback callback;

    public TagAddCallback(NewsRemoteImpl remote, RequestCallbacks.Callback callback) {
        this.remote = remote;
        this.callback = callback;
    }

    @Override
    public void onData(BaseRpcResult rpcTagTyp) {
        if (callback != null) {
            callback.onSuccess(rpcTagTyp);
        }
    }

    @Override
    public BaseRpcResult parseResult(BaseRpcResult baseIm) {
        return null;
    }

    @Override
    public void notifyException(Exception ex) {
        if (callback != null) {
            callback.onError(-1, ex);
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
