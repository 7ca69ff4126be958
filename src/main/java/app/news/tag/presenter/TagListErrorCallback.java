/*
 * Unwraps a tag-list reply for a RequestCallbacks.Callback. It passes on the inner tag collection
 * as the success value and forwards both errors and the finish signal. The base RpcCallback
 * handling runs before each forwarded signal.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTagListResult;

import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

/**
 * Unlike UserTagsCallback, this also forwards errors and the finish signal to the callback.
 */
public class TagListErrorCallback extends RpcCallback<NewsTagListResult, NewsTagListResult> {

    public final TagRemoteDataSource presenter;
    public final RequestCallbacks.Callback callback;

    public TagListErrorCallback(TagRemoteDataSource presenter, RequestCallbacks.Callback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void notifyError(int errno, Exception e) {
        // The base error handling runs first, and then the caller receives the same errno and
        // exception.
        super.notifyError(errno, e);
        if (callback != null) {
            callback.onError(errno, e);
        }
    }

    @Override
    public void onData(NewsTagListResult data) {
        if (callback != null) {
            // The nested tags are read here, in onData, not in parseResult. This assumes that data
            // and data.tags are non-null.
            callback.onSuccess(data.tags.tags);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Parsing keeps the whole NewsTagListResult, which leaves the unwrapping to onData.
     */
    @Override
    public NewsTagListResult parseResult(NewsTagListResult result) {
        return result;
    }
}
