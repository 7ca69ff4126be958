/*
 * Passes a decoded news-list reply through unchanged to a RequestCallbacks.Callback. Only data is
 * forwarded. Errors and the finish signal are not overridden here, so they are left entirely to
 * RpcCallback.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;

import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class NewsListCallback extends RpcCallback<RpcNewsListInfo, RpcNewsListInfo> {

    public final TagRemoteDataSource presenter;
    public final RequestCallbacks.Callback callback;

    public NewsListCallback(TagRemoteDataSource presenter, RequestCallbacks.Callback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onData(RpcNewsListInfo data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /**
     * The identity parse means onData receives the raw RpcNewsListInfo.
     */
    @Override
    public RpcNewsListInfo parseResult(RpcNewsListInfo result) {
        return result;
    }
}
