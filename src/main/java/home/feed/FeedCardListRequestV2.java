/*
 * Handles the union-home card-list RPC response for FeedModel. parseResult builds cards with
 * CardParser and the city name, but only from a JsonArray cardlist. onData folds the cards into
 * the model's single shared list: a refresh starts it from empty, while a load-more first drops
 * the trailing footer logo card so the page is not placed after it. A new footer is always
 * appended and the model loads cards. The callback, when set, then receives the full list, errors
 * and the finish signal.
 */
package home.feed;

import com.google.gson.JsonArray;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.cardimpl.FeedFooterLogoCard;
import com.garmetro.garvilix.home.bean.RpcFeedResult;

import java.util.ArrayList;

import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;
import feed.card.registry.CardParser;
import simplelist.SimpleListData;

/**
 * 首页卡片流请求
 */
public class FeedCardListRequestV2 extends RpcCallback<RpcFeedResult, ArrayList<FeedBaseCard>> {

    public final RequestCallbacks.Callback callback; // 回调
    public final boolean refresh; // 是否刷新
    public final FeedModel model; // 首页模型
    public final String cityName; // 城市名称

    public FeedCardListRequestV2(FeedModel model, String homeCardKey, boolean refresh,
                                 RequestCallbacks.Callback callback, String cityName) {
        super(homeCardKey);
        this.model = model;
        this.refresh = refresh;
        this.callback = callback;
        this.cityName = cityName;
    }

    @Override
    public ArrayList<FeedBaseCard> parseResult(RpcFeedResult rpcFeedResult) {
        // Any missing level of the response yields null rather than an empty list.
        if (rpcFeedResult == null || rpcFeedResult.result == null || rpcFeedResult.result.cardlist == null) {
            return null;
        }
        if (rpcFeedResult.result.cardlist instanceof JsonArray) {
            JsonArray jsonArray = (JsonArray) rpcFeedResult.result.cardlist;
            ArrayList<FeedBaseCard> cards = CardParser.parseCards(jsonArray, cityName);
            // An empty card list is folded into null, the same as no list at all.
            return (cards == null || cards.size() == 0) ? null : cards;
        }
        return null;
    }

    @Override
    public void onData(ArrayList<FeedBaseCard> feedBaseCards) {

        // 下拉刷新
        if (refresh) {
            FeedModel.getCards(model).clear();
        }

        // All the model accessors return the same list, so without a refresh the old footer is
        // taken off first and the new page does not land after it.
        ArrayList shown = FeedModel.getCardsForDisplay(model);
        // For [A, Footer] without refresh, last is 1 and the footer goes, leaving [A]. For [] last
        // is -1 and the check stops before get.
        int last = shown.size() - 1;
        if (!refresh && last >= 0 && shown.get(last) instanceof FeedFooterLogoCard) {
            shown.remove(last);
        }
        FeedModel.getCardsForAdd(model).addAll(feedBaseCards);

        // 添加底部Logo卡片
        FeedModel.getCardsForFooter(model).add(new FeedFooterLogoCard());

        // Runs only once the page and the new footer are both in the list.
        model.loadCards(callback);

        // 更新列表
        SimpleListData<ArrayList<FeedBaseCard>> data = new SimpleListData<>();
        // The list handed on is the model's own instance, so the view and the model share it.
        data.cards = FeedModel.getCardsForDisplay(model);
        data.refresh = refresh;
        // Set to true whatever the value of refresh.
        data.refreshing = true;
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void notifyError(int code, Exception e) {
        if (callback != null) {
            callback.onError(code, e);
        }
    }

    @Override
    public void onFinish() {
        // The base onFinish runs before the callback's.
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
