/*
 * Adapts the mark-read RPC to the caller's RequestCallbacks.Callback. The BaseRpcResult passes
 * through parseResult unchanged, exceptions reach onError with errno -1, and finish is forwarded
 * once the base class's onFinish has run. A null callback silences all three events.
 */
package app.news.feed;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class MarkReadCallback extends RpcCallback<BaseRpcResult, BaseRpcResult> {
    public final NewsRemoteImpl remote;
    /**
     * Raw Callback type; success hands over the BaseRpcResult without a generic check.
     */
    public final RequestCallbacks.Callback callback;

    public MarkReadCallback(NewsRemoteImpl remote, RequestCallbacks.Callback callback) {
        this.remote = remote;
        this.callback = callback;
    }

    @Override
    public void onData(BaseRpcResult rpcNewsTagTypBase) {
        if (callback != null) {
            callback.onSuccess(rpcNewsTagTypBase);
        }
    }

    @Override
    public BaseRpcResult parseResult(BaseRpcResult rpcNewsTagTypBase) {
        return rpcNewsTagTypBase;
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
