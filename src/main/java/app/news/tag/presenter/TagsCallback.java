/*
 * Unlike the other tag callbacks, this one unwraps the tag list in parseResult, so onData already
 * receives the ArrayList of NewsTag. It forwards success, errors and the finish signal to the
 * given callback, and each of them is skipped when the callback is null.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTagListResult;

import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;

import java.util.ArrayList;

/**
 * 从标签列表结果中取出标签集合的请求回调
 */
public class TagsCallback extends RpcCallback<NewsTagListResult, ArrayList<NewsTag>> {

    public final TagRemoteDataSource presenter;
    public final RequestCallbacks.Callback callback;

    public TagsCallback(TagRemoteDataSource presenter, RequestCallbacks.Callback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onData(ArrayList<NewsTag> data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void notifyError(int errno, Exception e) {
        // Like onFinish below, this calls the base class before notifying the callback, which
        // keeps RpcCallback's own handling in place.
        super.notifyError(errno, e);
        if (callback != null) {
            callback.onError(errno, e);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public ArrayList<NewsTag> parseResult(NewsTagListResult result) {
        // The two-level unwrap assumes that result and result.tags are non-null. A null at either
        // level throws a NullPointerException while parsing, before onData runs.
        return result.tags.tags;
    }
}
