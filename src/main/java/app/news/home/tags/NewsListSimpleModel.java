/*
 * Loads the recommended news list page by page from NewsApi.recommendNewsList, ten items per page.
 * The reply goes to NewsListSimpleTask, which updates this model's items and page counter through
 * the static accessors and builds the cards.
 */
package app.news.home.tags;

import android.os.Bundle;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;

import app.callback.ComponentRegistry;
import app.discovery.config.DiscoveryTags;
import app.discovery.home.NewsApi;
import app.gateway.params.AmConfig;
import d.e.e.c.mvp.RequestCallbacks;

import simplelist.SimpleListContract;
import simplelist.SimpleListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NewsListSimpleModel implements SimpleListContract.DataLoader {
    public ArrayList<RpcNewsListInfo.ItemData> items = new ArrayList();
    /**
     * Last page number reported by the server, set by NewsListSimpleTask. The initial value of 1
     * makes the first load-more request page 2.
     */
    public AtomicInteger pageCounter = new AtomicInteger(1);

    @Override
    public void loadData(RequestCallbacks.Callback<SimpleListData> callback, boolean refresh, String tagId, Bundle bundle) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", "");
        if (refresh) {
            params.put("pageNum", Integer.valueOf(1));
        } else {
            // A refresh requests page 1; otherwise the request is for the page after the counter,
            // so a counter of 2 gives page 3.
            params.put("pageNum", Integer.valueOf(this.pageCounter.intValue() + 1));
        }
        params.put("pageSize", Integer.valueOf(10));
        ComponentRegistry.getOrCreate(NewsApi.class, AmConfig.amHost).recommendNewsList(AmConfig.addCommonParams(params), new NewsListSimpleTask(this, DiscoveryTags.getDiscoveryRecommendListTag(), callback, refresh, tagId));
    }

    public static ArrayList getItems(NewsListSimpleModel newsListSimpleModel) {
        return newsListSimpleModel.items;
    }

    public static AtomicInteger getPageCounter(NewsListSimpleModel newsListSimpleModel) {
        return newsListSimpleModel.pageCounter;
    }
}
