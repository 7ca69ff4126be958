/*
 * Declares the presenter and view pair for a tag's detail screen: the presenter loads news pages
 * for a tag and toggles following, and the view shows cards, the total page count, the follow
 * state or a load error.
 */
package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;

import d.e.e.c.mvp.MvpView;
import d.e.e.c.mvp.Presenter;

import java.util.List;

public interface TagDetailContract {

    interface TagDetailPresenter extends Presenter<TagDetailView> {

        void updateFollow(int tagId, boolean isFollow);

        void loadNews(int tagId, int pageNum);
    }

    interface TagDetailView extends MvpView {

        void showLoadError();

        void showNewsCards(List<NewsBaseCard> cardList);

        void setFollowed(boolean isFollow);

        void showTotalPages(int totalPage);
    }
}
