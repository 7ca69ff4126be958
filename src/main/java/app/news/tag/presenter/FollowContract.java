/*
 * Declares the presenter and view pair for the followed-tags list: the presenter loads tags and
 * follows or unfollows one tag by id, and the view shows the list and updates one tag's follow
 * state.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

import d.e.e.c.mvp.MvpView;
import d.e.e.c.mvp.Presenter;

import java.util.List;

public interface FollowContract {

    interface FollowPresenter extends Presenter<FollowView> {

        void followTag(int tagId);

        void unfollowTag(int tagId);

        void loadTags();
    }

    interface FollowView extends MvpView {

        void setFollowState(int tagId,boolean isFollow);

        void showTags(List<NewsTag> list);
    }
}
