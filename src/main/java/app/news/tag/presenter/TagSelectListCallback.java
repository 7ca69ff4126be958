/*
 * Delivers the result of a tag list load to the TagSelectView held by a NewsTagPresenter, calling
 * showTags on success or showError on failure.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

import d.e.e.c.mvp.RequestCallbacks;

import java.util.ArrayList;

/**
 * 话题列表回调
 */
public class TagSelectListCallback implements RequestCallbacks.Callback<ArrayList<NewsTag>> {
    public final NewsTagPresenter presenter;

    public TagSelectListCallback(NewsTagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(ArrayList<NewsTag> data) {
        // The view field is read directly and checked for null and isActive before the cast, so a
        // response that arrives while the view is null or inactive is dropped.
        if (presenter.view != null && presenter.view.isActive()) {
            ((TagSelectContract.TagSelectView) presenter.view).showTags(data);
        }
    }

    @Override
    public void onError(int code, Exception e) {
        if (presenter.view != null && presenter.view.isActive()) {
            ((TagSelectContract.TagSelectView) presenter.view).showError(e);
        }
    }
}
