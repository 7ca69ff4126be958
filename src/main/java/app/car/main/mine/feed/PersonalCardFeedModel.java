/*
 * Drives the personal feed page. Each loadData call first requests the person record through
 * onStart, with PersonInfoCallback handling the reply. It then requests the card list, with
 * PersonalCardListCallback handling the reply. Both requests go through ChefuApi from
 * ComponentRegistry, and both callbacks write into this object's cards, personInfo and retryCount.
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

public class PersonalCardFeedModel extends MeltaNorLoader implements FeedListContract.FeedListView {

    private static final String TAG = "SimpleListFragment";

    public PersonalCardFeedModel() {
    }

    /**
     * Consecutive invalid-token failures. PersonalCardListCallback reloads while it is below 2,
     * and zeroes it on success or on other errors.
     */
    public int retryCount;
    /**
     * Most recent person record, written by PersonInfoCallback and used when the personal info
     * card is created.
     */
    public RpcPerson personInfo;

    @Override
    public void loadData(final RequestCallbacks.Callback<SimpleListData> callback, final boolean isNext, final String pageName, final Bundle extras) {
        Logger.log(TAG, "MyModel getListData  mPageName=" + pageName);

        // Because onStart runs first, every load, including a token retry, refreshes the person
        // record.
        this.onStart();
        ChefuApi feedService = ComponentRegistry.getOrCreate(ChefuApi.class, AmConfig.amHost);
        // isNext is passed on as the callback's refresh flag.
        feedService.getPersonTab(AmConfig.addCommonParams(null), new PersonalCardListCallback(PersonalCardFeedModel.this, isNext, callback, pageName, extras));
    }

    @Override
    public void onStart() {
        ChefuApi feedService = ComponentRegistry.getOrCreate(ChefuApi.class, AmConfig.amHost);
        feedService.getPerson(AmConfig.addCommonParams(null), new PersonInfoCallback(PersonalCardFeedModel.this));
    }
}
