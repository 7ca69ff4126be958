/*
 * Loads the news home list in one of three ways, based on login state and the refresh flag.
 * Logged-out users get only the hot tags card. A logged-in refresh first fetches header tags
 * through NewsTagsCallback, which then loads either the hot tags or the news list. A logged-in
 * load-more requests the next page of the care news list. The model keeps the header card, the
 * accumulated items and the last page number, which NewsListTask updates through the static
 * accessors.
 */
package app.news.home.tags;

import android.os.Bundle;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsHeaderTagsCard;

import app.callback.ComponentRegistry;
import app.discovery.config.DiscoveryTags;
import app.discovery.home.NewsApi;
import app.gateway.params.AmConfig;
import app.news.tag.presenter.TagRepository;
import app.news.tag.presenter.TagRemoteDataSource;
import d.e.e.c.mvp.RequestCallbacks;

import login.api.LoginManager;
import simplelist.SimpleListContract;
import simplelist.SimpleListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NewsHomeModel implements SimpleListContract.DataLoader {
    public TagRepository dataSource = new TagRemoteDataSource();
    public NewsHeaderTagsCard headerCard = new NewsHeaderTagsCard();
    public ArrayList<RpcNewsListInfo.ItemData> items = new ArrayList();
    /**
     * Holds the last page number the server returned. It starts at 1, so a load-more before any
     * response asks for page 2.
     */
    public AtomicInteger pageCounter = new AtomicInteger(1);

    @Override
    public void loadData(RequestCallbacks.Callback<SimpleListData> callback, boolean refresh, String str, Bundle bundle) {
        // Logged-out users only get the hot tags card
        if (!LoginManager.getInstance().isLoggedIn()) {
            loadHotTags(refresh, callback);
        } else if (refresh) {
            this.dataSource.fetchHotTags(new NewsTagsCallback(this, callback, refresh, str));
        } else {
            loadNewsList(callback, refresh, str);
        }
    }

    public void loadHotTags(boolean refresh, RequestCallbacks.Callback<SimpleListData> callback) {
        this.dataSource.fetchTags(new HotTagsCallback(this, refresh, callback));
    }

    public void loadNewsList(RequestCallbacks.Callback<SimpleListData> callback, boolean refresh, String str) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", "");
        if (refresh) {
            params.put("pageNum", Integer.valueOf(1));
        } else {
            // A load-more asks for the page after the last one received; for example, a counter of
            // 3 requests page 4. A refresh always starts again at page 1.
            params.put("pageNum", Integer.valueOf(this.pageCounter.intValue() + 1));
        }
        params.put("pageSize", Integer.valueOf(10));
        ComponentRegistry.getOrCreate(NewsApi.class, AmConfig.amHost).careNewsList(AmConfig.addCommonParams(params), new NewsListTask(this, DiscoveryTags.getDiscoveryCareListTag(), callback, refresh, str));
    }

    public static NewsHeaderTagsCard getHeaderCard(NewsHomeModel newsHomeModel) {
        return newsHomeModel.headerCard;
    }

    public static ArrayList getItems(NewsHomeModel newsHomeModel) {
        return newsHomeModel.items;
    }

    public static AtomicInteger getPageCounter(NewsHomeModel newsHomeModel) {
        return newsHomeModel.pageCounter;
    }
}
