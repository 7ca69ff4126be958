/*
 * Presenter for the feed page. It passes the view and the loader to SimpleListPresenterImpl and
 * also keeps them in typed fields.
 */
package app.car.main.mine.feed;

import simplelist.SimpleListPresenterImpl;

public class FeedListPresenter extends SimpleListPresenterImpl implements FeedListContract.FeedLoaderContract {
    public FeedListContract.FeedDataContract detailView;
    public FeedListContract.FeedListView listView;

    public FeedListPresenter(FeedListContract.FeedDataContract detailDataContract, FeedListContract.FeedListView feedListView) {
        super(detailDataContract, feedListView);
        this.detailView = detailDataContract;
        this.listView = feedListView;
    }
}
