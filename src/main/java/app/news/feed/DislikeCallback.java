/*
 * Adapts the dislike RPC to the caller's RequestCallbacks.Callback. The BaseRpcResult is returned
 * as is, exceptions are reported as onError with errno -1, and finish is forwarded after the base
 * class's onFinish. Nothing is forwarded when the callback is null.
 */
package app.news.feed;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class DislikeCallback extends RpcCallback<BaseRpcResult, BaseRpcResult> {
    public final NewsRemoteImpl remote;
    public final RequestCallbacks.Callback callback;

    public DislikeCallback(NewsRemoteImpl remote, RequestCallbacks.Callback callback) {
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
        return baseIm;
    }

    @Override
    public void notifyException(Exception ex) {
        if (callback != null) {
            callback.onError(-1, ex);
        }
    }

    @Override
    public void onFinish() {
        // The base finish runs first, so the caller's onFinish always comes after it.
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
