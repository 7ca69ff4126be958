/*
 * Fetches care-news update info from NewsApi.isNewsUpdated on the am host, sending only the common
 * parameters, and adapts the RPC reply to the given callback through CareNewsUpdateTask.
 */
package app.news.home.tags;

import com.didichuxing.didiam.bizdiscovery.home.RpcCareNewsUpdateInfo;

import app.callback.ComponentRegistry;
import app.discovery.home.NewsApi;
import app.gateway.params.AmConfig;
import d.e.e.c.mvp.RequestCallbacks;

import java.util.HashMap;

public class CareNewsModel implements CareNewsContract.CareNewsSource {
    @Override
    public void fetchCareNews(RequestCallbacks.Callback<RpcCareNewsUpdateInfo> callback) {
        ComponentRegistry.getOrCreate(NewsApi.class, AmConfig.amHost).isNewsUpdated(AmConfig.addCommonParams((HashMap) null), new CareNewsUpdateTask(this, callback));
    }
}
