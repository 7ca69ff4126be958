/*
 * Adapts the recommended-list RPC. parseResult turns the raw RpcNewsListInfo into the ArrayList of
 * NewsBaseCard that onData then passes to the caller's callback. Exceptions become onError with
 * errno -1, and finish is forwarded after the base class's onFinish; a null callback drops all
 * events.
 */
package app.news.feed;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import app.callback.RpcCallback;
import app.discovery.home.card.NewsCardFactory;
import d.e.e.c.mvp.RequestCallbacks;

import java.util.ArrayList;

public class NewsListCallback extends RpcCallback<RpcNewsListInfo, ArrayList<NewsBaseCard>> {
    public final NewsRemoteImpl remote;
    public final RequestCallbacks.Callback callback;

    public NewsListCallback(NewsRemoteImpl remote, RequestCallbacks.Callback callback) {
        this.remote = remote;
        this.callback = callback;
    }

    @Override
    public void onData(ArrayList<NewsBaseCard> tags) {
        if (callback != null) {
            callback.onSuccess(tags);
        }
    }

    @Override
    public ArrayList<NewsBaseCard> parseResult(RpcNewsListInfo rpcNewsListInfo) {
        // A null response gives a null list, not an empty one, so onSuccess can receive null;
        // otherwise NewsCardFactory builds the cards from the response's result field.
        return rpcNewsListInfo == null ? null : NewsCardFactory.createCards(rpcNewsListInfo.result, false, null);
    }

    @Override
    public void notifyException(Exception ex) {
        if (callback != null) {
            callback.onError(-1, ex);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
