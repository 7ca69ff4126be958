/*
 * Routes the result of TagListPresenterImpl.loadTags to its TagListView: the list on success or
 * the exception on error, each only while the view is non-null and active.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

import d.e.e.c.mvp.RequestCallbacks;

import java.util.ArrayList;

public class TagListCallback implements RequestCallbacks.Callback<ArrayList<NewsTag>> {
    public final TagListPresenterImpl presenter;

    public TagListCallback(TagListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(ArrayList<NewsTag> data) {
        if (TagListPresenterImpl.getCheckView(presenter) != null && TagListPresenterImpl.getActiveView(presenter).isActive()) {
            ((TagContract.TagListView) TagListPresenterImpl.getTagsView(presenter)).showTags(data);
        }
    }

    @Override
    public void onError(int code, Exception e) {
        // The code argument is not used; only the exception reaches showError.
        if (TagListPresenterImpl.getErrorCheckView(presenter) != null && TagListPresenterImpl.getErrorActiveView(presenter).isActive()) {
            ((TagContract.TagListView) TagListPresenterImpl.getErrorView(presenter)).showError(e);
        }
    }
}
