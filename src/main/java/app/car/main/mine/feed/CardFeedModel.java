/*
 * Loads the personal feed: each loadData call first requests the person record through onStart,
 * then requests the card list, both from ChefuApi fetched from ComponentRegistry.
 * FeedPersonInfoCallback and FeedCardListCallback write their results into this object's cards,
 * personInfo and retryCount.
 */
package app.car.main.mine.feed;

import android.os.Bundle;

import com.gardenor.card.framework.bean.RpcPerson;

import d.e.e.c.mvp.RequestCallbacks;
import app.callback.ComponentRegistry;
import app.gateway.params.AmConfig;
import app.upgrade.util.Logger;
import app.meltanor.MeltaNorLoader;
import d.z.d.n.mine.ChefuApi;
import simplelist.SimpleListData;

public class CardFeedModel extends MeltaNorLoader implements FeedListContract.FeedListView {
    /**
     * Counts invalid-token failures in a row. FeedCardListCallback resets it on success or on any
     * other error, and reloads only while it stays below 2.
     */
    public int retryCount;
    /**
     * Latest person response, stored by FeedPersonInfoCallback and read when the personal info
     * card is built.
     */
    public RpcPerson personInfo;

    private static final String TAG = "SimpleListFragment";

    public CardFeedModel() {
    }

    @Override
    public void loadData(final RequestCallbacks.Callback<SimpleListData> callback, final boolean isNext, final String pageName, final Bundle extras) {
        Logger.log(TAG, "MyModel getListData  mPageName=" + pageName);

        // Calling onStart here means every load, including a token-failure reload, also fetches
        // the person record again.
        this.onStart();
        ChefuApi feedService = ComponentRegistry.getOrCreate(ChefuApi.class, AmConfig.amHost);
        // The isNext argument becomes the callback's refresh flag.
        feedService.getPersonTab(AmConfig.addCommonParams(null), new FeedCardListCallback(CardFeedModel.this, isNext, callback, pageName, extras));
    }

    @Override
    public void onStart() {
        ChefuApi feedService = ComponentRegistry.getOrCreate(ChefuApi.class, AmConfig.amHost);
        feedService.getPerson(AmConfig.addCommonParams(null), new FeedPersonInfoCallback(CardFeedModel.this));
    }
}
