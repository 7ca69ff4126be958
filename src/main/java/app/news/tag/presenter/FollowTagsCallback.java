/*
 * Adapts an RPC reply for a follow request to a RequestCallbacks.Callback. The decoded
 * BaseRpcResult passes through unchanged, exceptions are reported as error code -1, and the finish
 * signal is forwarded after the base class has handled it. Each step is skipped when no callback
 * was given.
 */
package app.news.tag.presenter;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class FollowTagsCallback extends RpcCallback<BaseRpcResult, BaseRpcResult> {

    public final TagRemoteDataSource presenter;
    public final RequestCallbacks.Callback callback;

    public FollowTagsCallback(TagRemoteDataSource presenter, RequestCallbacks.Callback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onData(BaseRpcResult data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /**
     * The exception has no server errno, so -1 is sent as the error code.
     */
    @Override
    public void notifyException(Exception e) {
        if (callback != null) {
            callback.onError(-1, e);
        }
    }

    @Override
    public void onFinish() {
        // The base finish logic runs before the caller hears about the end of the request.
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * The input and output types are the same, so the parsed result is the raw reply.
     */
    @Override
    public BaseRpcResult parseResult(BaseRpcResult result) {
        return result;
    }
}
