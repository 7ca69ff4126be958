/*
 * Declares three feed roles: a list view that gets cards, notice and soda data, drops rows by
 * index and hides loading; a loader that serves cards by section and position and fetches notice
 * and soda info; and a presenter for refresh, paging and index-based removal or range updates.
 */
package home.feed;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;
import com.garmetro.garvilix.home.bean.RpcSodaInfo;

import d.e.e.c.mvp.RequestCallbacks;
import simplelist.SimpleListContract;

public interface FeedAltContract {

    interface FeedNoticeAltView extends SimpleListContract.SimpleListView {

        void addCard(FeedBaseCard feedCard);

        void addNotice(FeedCarsCard.RpcNoticeInfo rpcNoticeInfo);

        void addSoda(RpcSodaInfo rpcSodaInfo);

        void removeAt(int index);

        void hideLoading();
    }

    interface FeedCardsAltView extends SimpleListContract.DataLoader {

        FeedBaseCard getCard(int section, int position);

        /**
         * The notice info comes back through the callback, not as a return value.
         */
        void loadNoticeInfo(RequestCallbacks.Callback<FeedCarsCard.RpcNoticeInfo> callback);

        void loadSodaInfo(RequestCallbacks.Callback<RpcSodaInfo> callback);

        void removeAt(int index);

        void removeAll();
    }

    interface FeedListAltView extends SimpleListContract.SimpleListPresenter {

        void removeAt(int index);

        void updateRange(int startIndex, int size);

        void removeAll();

        void refresh();

        void loadMore();
    }
}
