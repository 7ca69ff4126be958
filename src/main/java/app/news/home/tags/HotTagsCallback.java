/*
 * Turns a fetched list of hot tags into one page for the simple list. The whole list becomes the
 * data of a single NewsHotTagsCard without a divider, wrapped in a SimpleListData that carries the
 * caller's refresh flag. Errors and completion are forwarded to the outer callback when one is
 * set.
 */
package app.news.home.tags;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsHotTagsCard;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.gardenor.card.framework.card.BaseCard;

import d.e.e.c.mvp.RequestCallbacks;

import simplelist.SimpleListData;

import java.util.ArrayList;

public class HotTagsCallback implements RequestCallbacks.Callback<ArrayList<NewsTag>> {
    public final NewsHomeModel model;
    public final boolean refresh;
    public final RequestCallbacks.Callback callback;

    public HotTagsCallback(NewsHomeModel newsHomeModel, boolean isRefresh, RequestCallbacks.Callback callback) {
        this.model = newsHomeModel;
        this.refresh = isRefresh;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ArrayList<NewsTag> arrayList) {
        BaseCard newsHotTagsCard = new NewsHotTagsCard();
        newsHotTagsCard.mCardData = arrayList;
        newsHotTagsCard.hasDivider = false;
        ArrayList cards = new ArrayList();
        cards.add(newsHotTagsCard);
        SimpleListData simpleListData = new SimpleListData();
        simpleListData.cards = cards;
        simpleListData.refresh = this.refresh;
        // refreshing is set regardless of the refresh flag. hasMore is false because the hot tags
        // arrive as one card with no further pages to load.
        simpleListData.refreshing = true;
        simpleListData.hasMore = false;
        if (this.callback != null) {
            this.callback.onSuccess(simpleListData);
        }
    }

    @Override
    public void onError(int i, Exception exception) {
        if (this.callback != null) {
            // The incoming error code is dropped, so the outer callback always sees -1.
            this.callback.onError(-1, exception);
        }
    }

    @Override
    public void onFinish() {
        if (this.callback != null) {
            this.callback.onFinish();
        }
    }
}
