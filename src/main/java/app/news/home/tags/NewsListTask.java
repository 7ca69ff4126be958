/*
 * Turns a care news list reply into list data for the news home. parseResult stores the page
 * number and merged cards in NewsHomeModel, builds news cards with NewsCardFactory and, on a
 * refresh, puts the model's header tags card first. onData forwards the result to onSuccess,
 * errors pass their type code through unchanged, and onFinish runs the base handling before
 * notifying the callback.
 */
package app.news.home.tags;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;

import app.callback.RpcCallback;
import app.discovery.home.card.NewsCardFactory;
import app.util5.CollectionUtils;
import d.e.e.c.mvp.RequestCallbacks;

import simplelist.SimpleListData;

import java.util.ArrayList;

public class NewsListTask extends RpcCallback<RpcNewsListInfo, SimpleListData> {
    public final NewsHomeModel model;
    public final RequestCallbacks.Callback callback;
    public final boolean refresh;
    public final String tagId;

    public NewsListTask(NewsHomeModel newsHomeModel, String cacheKey, RequestCallbacks.Callback callback, boolean isRefresh, String tagId) {
        super(cacheKey);
        this.model = newsHomeModel;
        this.callback = callback;
        this.refresh = isRefresh;
        this.tagId = tagId;
    }

    @Override
    public void onData(SimpleListData data) {
        if (this.callback != null) {
            this.callback.onSuccess(data);
        }
    }

    @Override
    public void notifyError(int type, Exception e) {
        if (this.callback != null) {
            this.callback.onError(type, e);
        }
    }

    @Override
    public SimpleListData parseResult(RpcNewsListInfo rpcNewsListInfo) {
        if (rpcNewsListInfo == null || rpcNewsListInfo.result == null) {
            return null;
        }
        // The counter is set from the reply, so the next load-more in NewsHomeModel requests the
        // page after this one.
        NewsHomeModel.getPageCounter(this.model).set(rpcNewsListInfo.result.pageNum);
        if (this.refresh) {
            NewsHomeModel.getItems(this.model).clear();
        }
        ArrayList cardlist = rpcNewsListInfo.result.cardlist;
        CollectionUtils.mergeUnique(NewsHomeModel.getItems(this.model), cardlist);
        rpcNewsListInfo.result.cardlist = cardlist;
        ArrayList<NewsBaseCard> createCards = NewsCardFactory.createCards(rpcNewsListInfo.result, true, this.tagId);
        SimpleListData simpleListData = new SimpleListData();
        // On the refresh path, NewsTagsCallback sets the header card's tag data before starting
        // this request, and that card is then inserted at position 0 of the built cards.
        if (this.refresh) {
            simpleListData.refreshing = true;
            // The header tags card leads the first page
            createCards.add(0, NewsHomeModel.getHeaderCard(this.model));
        }
        simpleListData.cards = createCards;
        simpleListData.refresh = this.refresh;
        // hasMore compares the returned page with the total; for example, page 2 of 2 ends paging.
        simpleListData.hasMore = rpcNewsListInfo.result.pageNum < rpcNewsListInfo.result.pageTotal;
        return simpleListData;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (this.callback != null) {
            this.callback.onFinish();
        }
    }
}
