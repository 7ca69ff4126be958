/*
 * Turns the feed view's actions into remote requests, giving each one a callback object that holds
 * this presenter and reports back through currentView(). The public firstLoad flag is shared with
 * the list and detail callbacks: loadNewsList asks for the loading state only while it is true,
 * and those callbacks clear it when they finish. dislikeNews does not call the remote itself; it
 * leaves that to a consumer on the login observable.
 */
package app.news.feed;

import app.ui.input.LoginObservables;
import d.e.e.c.mvp.BasePresenter;

public class NewsPresenter extends BasePresenter<NewsContract.NewsView> implements NewsContract.NewsActions {
    public NewsContract.NewsRemote remote;
    /**
     * Starts true. ListLoadCallback and DetailLoadCallback reset it in onFinish, so only the first
     * list load calls setLoading(true).
     */
    public boolean firstLoad = true;

    public NewsPresenter() {
        super();
        // Each presenter creates its own remote; the field is public and not final, so it can be
        // replaced.
        remote = new NewsRemoteImpl();
    }

    // Gives the request callbacks access to the attached view
    public NewsContract.NewsView currentView() {
        return view;
    }

    @Override
    public void loadNewsList(String tagId, String newsId, int pageNum, int pageSize) {
        if (firstLoad) {
            setLoading(true);
        }
        remote.loadNewsList(new ListLoadCallback(this), tagId, newsId, pageNum, pageSize);
    }

    @Override
    public void markRead(String newsId) {
        remote.markRead(new ReadResetCallback(this), newsId);
    }

    @Override
    public void loadCareUpdate() {
        remote.loadCareUpdate(new CareLoadCallback(this));
    }

    @Override
    public void loadDetail(String newsId, String tagId, String uid) {
        remote.loadDetail(new DetailLoadCallback(this), newsId, tagId, uid);
    }

    @Override
    public void dislikeNews(String newsId) {
        // The consumer runs for every emission, but ActivateCallback sends the request only when
        // the emitted value is 1.
        LoginObservables.create().doOnNext(new ActivateCallback(this, newsId)).subscribe();
    }
}
