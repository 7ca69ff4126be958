/*
 * Presenter for a tag list screen that loads tags through fetchHotTags into a TagListCallback; its
 * static getters all return the same attached view, which lets that callback check it and call
 * showTags or showError.
 */
package app.news.tag.presenter;

import d.e.e.c.mvp.BasePresenter;
import d.e.e.c.mvp.MvpView;

public class TagListPresenterImpl extends BasePresenter<TagContract.TagListView> implements TagContract.TagListPresenter {
    public TagRepository dataSource = new TagRemoteDataSource();

    public static MvpView getCheckView(TagListPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getActiveView(TagListPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getTagsView(TagListPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getErrorCheckView(TagListPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getErrorActiveView(TagListPresenterImpl presenter) {
        return presenter.view;
    }

    public static MvpView getErrorView(TagListPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void loadTags() {
        // In TagRemoteDataSource, fetchHotTags calls the API's fetchUserTagList, so that is the
        // request sent here.
        dataSource.fetchHotTags(new TagListCallback(this));
    }
}
