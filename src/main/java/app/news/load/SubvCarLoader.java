/*
 * Entry point for the subv_car list: loadData starts a NewsService load with retrying allowed and
 * wraps the screen's callback in SubvCarCallback.
 */
package app.news.load;

import android.app.Application;
import android.os.Bundle;

import discovery.core.DiscoveryManager;
import d.e.e.c.mvp.RequestCallbacks;
import simplelist.SimpleListContract;
import simplelist.SimpleListData;

public class SubvCarLoader implements SimpleListContract.DataLoader {

    public NewsService service = new NewsService();

    /**
     * Countdown of consecutive empty pages, shared with SubvCarCallback and kept across loadData
     * calls.
     */
    public int retryCount = 3;


    @Override
    public void loadData(RequestCallbacks.Callback<SimpleListData> callback, boolean refresh, String sessionId, Bundle bundle) {
        Application app = DiscoveryManager.getInstance().getApplication();
        service.loadSubvCar(app, new SubvCarCallback(this, callback, refresh), true, sessionId);
    }
}
