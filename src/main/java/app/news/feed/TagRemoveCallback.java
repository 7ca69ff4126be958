/*
 * Relays the result of the tag-list request made in NewsRemoteImpl.removeTags to an optional
 * RequestCallbacks.Callback. Data reaches onSuccess, exceptions reach onError with errno -1, and
 * finish is forwarded after the base class's onFinish. A null callback makes every event a no-op.
 */
package app.news.feed;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class TagRemoveCallback extends RpcCallback<BaseRpcResult, BaseRpcResult> {
    public final NewsRemoteImpl remote;
    public final RequestCallbacks.Callback callback;

    public TagRemoveCallback(NewsRemoteImpl remote, RequestCallbacks.Callback callback) {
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
        // The base class's onFinish runs first, then the caller's callback is told the request has
        // ended.
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
