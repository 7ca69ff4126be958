/*
 * Delivers the user's tags to a RequestCallbacks.Callback. It keeps the whole NewsTagListResult
 * when parsing and unwraps the nested list in onData. Errors and the finish signal are not
 * overridden here.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTagListResult;

import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

public class UserTagsCallback extends RpcCallback<NewsTagListResult, NewsTagListResult> {

    public final TagRemoteDataSource presenter;
    public final RequestCallbacks.Callback callback;

    public UserTagsCallback(TagRemoteDataSource presenter, RequestCallbacks.Callback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onData(NewsTagListResult data) {
        // The callback receives data.tags.tags, which assumes that data and data.tags are
        // non-null.
        if (callback != null) {
            callback.onSuccess(data.tags.tags);
        }
    }

    @Override
    public NewsTagListResult parseResult(NewsTagListResult result) {
        return result;
    }
}
