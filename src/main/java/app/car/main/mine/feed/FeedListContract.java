/*
 * Groups three interfaces that narrow the simplelist contracts. Only the loader contract adds a
 * method, onStart.
 */
package app.car.main.mine.feed;

import simplelist.SimpleListContract;

public interface FeedListContract {
    interface FeedListView extends SimpleListContract.DataLoader {
        void onStart();
    }

    interface FeedLoaderContract extends SimpleListContract.SimpleListPresenter {

    }

    interface FeedDataContract extends SimpleListContract.SimpleListView {

    }
}
