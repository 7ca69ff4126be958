/*
 * Declares the feed screen's three roles: a view that adds cards, notice and soda data, removes
 * rows and hides the loading state; a loader that hands out cards by section and position; and a
 * presenter that refreshes, loads more and removes or updates index ranges.
 */
package home.feed;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;
import com.garmetro.garvilix.home.bean.RpcSodaInfo;

import d.e.e.c.mvp.RequestCallbacks;
import simplelist.SimpleListContract;

public interface FeedContract {

    interface FeedNoticeView extends SimpleListContract.SimpleListView {

        void addCard(FeedBaseCard feedCard);

        void addNotice(FeedCarsCard.RpcNoticeInfo rpcNoticeInfo);

        void addSoda(RpcSodaInfo rpcSodaInfo);

        void removeAt(int index);

        void hideLoading();
    }

    interface FeedCardsView extends SimpleListContract.DataLoader {

        FeedBaseCard getCard(int section, int position);

        /**
         * Asynchronous: the notice data arrives in the callback, not as a return value.
         */
        void loadNoticeInfo(RequestCallbacks.Callback<FeedCarsCard.RpcNoticeInfo> callback);

        void loadSodaInfo(RequestCallbacks.Callback<RpcSodaInfo> callback);

        void removeAt(int index);

        void removeAll();
    }

    interface FeedListView extends SimpleListContract.SimpleListPresenter {

        void removeAt(int index);

        void updateRange(int startIndex, int size);

        void removeAll();

        void refresh();

        void loadMore();
    }
}
