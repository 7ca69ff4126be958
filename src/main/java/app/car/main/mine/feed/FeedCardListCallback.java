/*
 * Turns the card-list reply into the list the page shows and reports it to the caller's
 * RequestCallbacks. parseResult extracts the cards from the JSON card list. onData then rebuilds
 * owner.cards as one header card, the page cards and a footer logo card. notifyError handles an
 * invalid token by clearing the session and reloading once through owner.loadData. A second
 * invalid-token failure swaps in a login card, and other errors go to the caller unchanged.
 * Because the list is shared with CardFeedModel and FeedPersonInfoCallback, the person data can
 * fill the header card whether it arrives before or after this reply.
 */
package app.car.main.mine.feed;

import android.os.Bundle;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.InvalidTokenException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.cardimpl.FeedFooterLogoCard;
import com.gardenor.card.framework.cardimpl.FeedLoginCard;
import com.gardenor.card.framework.cardimpl.FeedPersonalInfoCard;
import com.garmetro.garvilix.home.bean.RpcFeedResult;

import d.e.e.c.mvp.RequestCallbacks;
import app.callback.RpcCallback;
import app.global.UserSessionUtil;
import app.upgrade.util.Logger;
import feed.card.registry.CardParser;
import login.api.LoginManager;
import simplelist.SimpleListData;

import java.util.ArrayList;

public class FeedCardListCallback extends RpcCallback<RpcFeedResult, ArrayList<FeedBaseCard>> {
    public final CardFeedModel owner;
    /**
     * Comes from loadData's isNext. When it is true, onData empties the owner's list before
     * appending. It is also handed on in the result and in any token reload.
     */
    public final boolean refresh;
    public final RequestCallbacks.Callback callback;
    public final String pageName;
    public final Bundle extras;

    public FeedCardListCallback(CardFeedModel owner, boolean refresh, RequestCallbacks.Callback callback, String pageName, Bundle extras) {
        this.owner = owner;
        this.refresh = refresh;
        this.callback = callback;
        this.pageName = pageName;
        this.extras = extras;
    }

    @Override
    public void onData(ArrayList<FeedBaseCard> cards) {
        Logger.log("SimpleListFragment", "MyModel getListData  success cards=" + cards.size());
        // A success ends the run of token failures, so a later invalid token gets its one reload
        // again.
        owner.retryCount = 0;
        if (refresh) {
            owner.cards.clear();
        }
        // A header card is added only when the list is empty, so appending a page does not add a
        // second header. A logged-in user gets a personal info card, filled now if personInfo has
        // already arrived, and otherwise later by FeedPersonInfoCallback. A logged-out user gets a
        // login card.
        if (owner.cards.size() == 0) {
            FeedPersonalInfoCard card;
            if (LoginManager.getInstance().isLoggedIn()) {
                card = new FeedPersonalInfoCard();
                if (owner.personInfo != null && owner.personInfo.result != null) {
                    card.setResultData(owner.personInfo.result);
                }
                owner.cards.add(card);
            } else {
                FeedLoginCard feedLoginCard = new FeedLoginCard();
                owner.cards.add(feedLoginCard);
            }
        }
        // The page's cards come after the header, and a footer logo card follows them.
        owner.cards.addAll(cards);
        FeedFooterLogoCard logoCard = new FeedFooterLogoCard();
        owner.cards.add(logoCard);
        owner.loadCards(callback);

        // The result wraps the owner's live list rather than a copy of it. refreshing is set to
        // true on this path and on the login fallback path.
        SimpleListData<ArrayList<FeedBaseCard>> dataSet = new SimpleListData<>();
        dataSet.cards = owner.cards;
        dataSet.refresh = refresh;
        dataSet.refreshing = true;

        if (callback != null) {
            callback.onSuccess(dataSet);
        }
    }

    @Override
    public ArrayList<FeedBaseCard> parseResult(RpcFeedResult rpcFeedResult) {
        // Returns null when the reply, its result or its card list is missing, when the card list
        // is not a JSON array, or when CardParser yields null or no cards.
        if (rpcFeedResult != null && rpcFeedResult.result != null && rpcFeedResult.result.cardlist != null) {
            JsonElement cardlist = rpcFeedResult.result.cardlist;
            if (cardlist instanceof JsonArray) {
                ArrayList<FeedBaseCard> parseCards = CardParser.parseCards((JsonArray) cardlist, pageName);
                if (parseCards != null && parseCards.size() != 0) {
                    return parseCards;
                }
            }
        }
        return null;
    }

    @Override
    public void notifyError(int i, Exception e) {
        Logger.log("SimpleListFragment", "MyModel getListData  failure e=" + e);
        SimpleListData simpleListData;
        if (e instanceof InvalidTokenException) {
            // Reload once after clearing the session, then fall back to the login card
            owner.retryCount++;
            UserSessionUtil.clearUserInfo();
            // Worked trace: on the first invalid token retryCount goes from 0 to 1, and 1 < 2
            // triggers a reload. On the second it reaches 2 and the fallback below runs.
            if (owner.retryCount < 2) {
                owner.loadData(callback, refresh, pageName, extras);
            } else {
                // The fallback replaces the whole list with a login card and a footer, and reports
                // it through onSuccess rather than onError, so the page shows a login prompt.
                owner.cards.clear();
                FeedLoginCard card = new FeedLoginCard();
                owner.cards.add(card);
                FeedFooterLogoCard footerLogoCard = new FeedFooterLogoCard();
                owner.cards.add(footerLogoCard);
                simpleListData = new SimpleListData();
                simpleListData.cards = owner.cards;
                simpleListData.refresh = refresh;
                simpleListData.refreshing = true;
                if (callback != null) {
                    callback.onSuccess(simpleListData);
                }
            }
        } else {
            // Any other failure resets the token counter and passes the error code and exception
            // straight to the caller.
            owner.retryCount = 0;
            if (callback != null) {
                callback.onError(i, e);
            }
        }
    }

    @Override
    public void onFinish() {
        // The caller's onFinish runs only after the base class finishes.
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
