/*
 * Adapts the news detail RPC to the caller's RequestCallbacks.Callback. The DetailPageResult
 * passes through unchanged, exceptions are reported as onError with errno -1, and finish is
 * forwarded after the base class's onFinish. A null callback turns every event into a no-op.
 */
package app.news.feed;

import com.didichuxing.didiam.bizdiscovery.detail.DetailPageResult;
import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class DetailCallback extends RpcCallback<DetailPageResult, DetailPageResult> {
    public final NewsRemoteImpl remote;
    public final RequestCallbacks.Callback callback;

    public DetailCallback(NewsRemoteImpl remote, RequestCallbacks.Callback callback) {
        this.remote = remote;
        this.callback = callback;
    }

    @Override
    public DetailPageResult parseResult(DetailPageResult detailPageResult) {
        return detailPageResult;
    }

    @Override
    public void notifyException(Exception ex) {
        if (callback != null) {
            callback.onError(-1, ex);
        }
    }

    @Override
    public void onData(DetailPageResult detailPageResult) {
        if (callback != null) {
            callback.onSuccess(detailPageResult);
        }
    }

    @Override
    public void onFinish() {
        // The base class's finish handling runs before the caller is told the request is over.
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
