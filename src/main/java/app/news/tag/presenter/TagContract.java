/*
 * Declares the presenter and view pair for a tag list screen, where a load ends either in showTags
 * with the fetched list or in showError with the failure.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

import d.e.e.c.mvp.MvpView;
import d.e.e.c.mvp.Presenter;

import java.util.ArrayList;

public interface TagContract {

    interface TagListPresenter extends Presenter<TagListView> {

        void loadTags();
    }

    interface TagListView extends MvpView {

        void showTags(ArrayList<NewsTag> list);

        void showError(Exception e);
    }
}
