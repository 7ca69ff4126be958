/*
 * Turns a recommended news list reply into list data. parseResult records the returned page number
 * and the received cards in the NewsListSimpleModel, builds news cards with NewsCardFactory, and
 * sets whether more pages remain. The SimpleListData it returns is the type onData forwards to
 * onSuccess. Exceptions reach onError with code -1 and completion reaches onFinish, each only when
 * a callback is set.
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

public class NewsListSimpleTask extends RpcCallback<RpcNewsListInfo, SimpleListData> {
    public final NewsListSimpleModel model;
    public final RequestCallbacks.Callback callback;
    public final boolean refresh;
    public final String tagId;

    public NewsListSimpleTask(NewsListSimpleModel newsListSimpleModel, String cacheKey, RequestCallbacks.Callback callback, boolean refresh, String tagId) {
        super(cacheKey);
        this.model = newsListSimpleModel;
        this.callback = callback;
        this.refresh = refresh;
        this.tagId = tagId;
    }

    @Override
    public void onData(SimpleListData simpleListData) {
        if (this.callback != null) {
            this.callback.onSuccess(simpleListData);
        }
    }

    @Override
    public void notifyException(Exception exception) {
        if (this.callback != null) {
            this.callback.onError(-1, exception);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (this.callback != null) {
            this.callback.onFinish();
        }
    }

    @Override
    public SimpleListData parseResult(RpcNewsListInfo rpcNewsListInfo) {
        // A missing response or result yields null and leaves the model's counter and items
        // untouched.
        if (rpcNewsListInfo == null || rpcNewsListInfo.result == null) {
            return null;
        }
        NewsListSimpleModel.getPageCounter(this.model).set(rpcNewsListInfo.result.pageNum);
        if (this.refresh) {
            // A refresh drops the items gathered from earlier pages before this page is merged in.
            NewsListSimpleModel.getItems(this.model).clear();
        }
        ArrayList cardlist = rpcNewsListInfo.result.cardlist;
        CollectionUtils.mergeUnique(NewsListSimpleModel.getItems(this.model), cardlist);
        rpcNewsListInfo.result.cardlist = cardlist;
        ArrayList<NewsBaseCard> createCards = NewsCardFactory.createCards(rpcNewsListInfo.result, true, this.tagId);
        SimpleListData simpleListData = new SimpleListData();
        simpleListData.cards = createCards;
        simpleListData.refresh = this.refresh;
        if (simpleListData.refresh) {
            simpleListData.refreshing = true;
        }
        // More pages remain while the returned page is below the total; for example, page 3 of 5
        // gives true and page 5 of 5 gives false.
        simpleListData.hasMore = rpcNewsListInfo.result.pageNum < rpcNewsListInfo.result.pageTotal;
        return simpleListData;
    }
}
