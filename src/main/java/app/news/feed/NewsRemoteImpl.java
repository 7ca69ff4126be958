/*
 * Carries out the feed's remote calls. For each call it builds a parameter map, adds the shared
 * parameters with AmConfig.addCommonParams, and calls a service interface taken from
 * ComponentRegistry. The caller's Callback is wrapped in an RpcCallback subclass from this
 * package, which holds this remote and passes data, errors and finish back. The single-tag and
 * NewsTag-list methods reduce their input to a list of integer tag ids before delegating to a
 * list-based tag request. The class keeps no state of its own.
 */
package app.news.feed;

import com.didichuxing.didiam.bizdiscovery.detail.DetailPageResult;
import com.didichuxing.didiam.bizdiscovery.home.RpcCareNewsUpdateInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import app.callback.ComponentRegistry;
import app.gateway.params.AmConfig;
import app.discovery.home.NewsApi;
import app.news.tag.api.NewsTagApi;
import discovery.detail.DetailService;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsRemoteImpl implements NewsContract.NewsRemote {
    @Override
    public void loadNewsList(Callback<ArrayList<NewsBaseCard>> callback, String tagId, String newsId, int pageNum, int pageSize) {
        // Example: tagId "5", newsId "42", pageNum 1, pageSize 20 give {tagId="5", pageNum=1,
        // pageSize=20, id="42"} before the common parameters are added. The ints are boxed to
        // Integer, and a null id is stored as a null value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("id", newsId);
        // DetailService is looked up or created for AmConfig.amHost, so repeated calls can share
        // one service instance through the registry.
        ComponentRegistry.getOrCreate(DetailService.class, AmConfig.amHost).
                fetchDetailRecommendList(
                        AmConfig.addCommonParams(params),
                        new NewsListCallback(NewsRemoteImpl.this, callback)
                );
    }

    @Override
    public void markRead(Callback<BaseRpcResult> callback, String newsId) {
        // Only the news id is sent under "id", in addition to the common parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", newsId);
        ComponentRegistry.getOrCreate(NewsApi.class, AmConfig.amHost).
                unlikeNews(
                        AmConfig.addCommonParams(params),
                        new MarkReadCallback(NewsRemoteImpl.this, callback)
                );
    }

    @Override
    public void addTag(Callback<BaseRpcResult> callback, int id) {
        // Double-brace initialisation builds an anonymous ArrayList subclass holding the single
        // id. Because this is an instance method, the subclass also keeps a reference to this
        // NewsRemoteImpl.
        removeTags(callback, new ArrayList<Integer>() {
            {
                add(id);
            }
        });
    }

    @Override
    public void removeTag(Callback<BaseRpcResult> callback, int tagId) {
        removeTags(callback, new ArrayList<Integer>() {
            {
                add(tagId);
            }
        });
    }

    @Override
    public void loadDetail(Callback<DetailPageResult> callback, String newsId, String tagId, String uid) {
        // All three values are stored even when null, since HashMap accepts null values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", newsId);
        params.put("tagId", tagId);
        params.put("uid", uid);
        ComponentRegistry.getOrCreate(DetailService.class, AmConfig.amHost).
                fetchNewsDetail(
                        AmConfig.addCommonParams(params),
                        new DetailCallback(NewsRemoteImpl.this, callback)
                );
    }

    @Override
    public void removeTags(Callback<BaseRpcResult> callback, ArrayList<Integer> tagIds) {
        // NewsTagApi comes from ComponentRegistry.get with no host, unlike the getOrCreate
        // lookups. It relies on the registry already having an instance for that class.
        ComponentRegistry.get(NewsTagApi.class)
                .followUserTag(
                        AmConfig.addCommonParams(new HashMap<String, Object>() {
                            {
                                // The whole Integer list is sent as a single "tagIds" entry; an
                                // empty list is sent as is.
                                put("tagIds", tagIds);
                            }
                        }),
                        new TagRemoveCallback(NewsRemoteImpl.this, callback)
                );
    }

    @Override
    public void addTags(Callback<BaseRpcResult> callback, ArrayList<Integer> tagIds) {
        // Same map layout as removeTags: one "tagIds" entry holding the list passed in.
        ComponentRegistry.get(NewsTagApi.class)
                .unfollowUserTag(
                        AmConfig.addCommonParams(new HashMap<String, Object>() {
                            {
                                put("tagIds", tagIds);
                            }
                        }),
                        new TagAddCallback(NewsRemoteImpl.this, callback)
                );
    }

    @Override
    public void loadCareUpdate(Callback<RpcCareNewsUpdateInfo> callback) {
        // The cast types the null literal as the HashMap that addCommonParams takes, so only the
        // common parameters are sent.
        ComponentRegistry.getOrCreate(NewsApi.class, AmConfig.amHost).
                isNewsUpdated(AmConfig
                        .addCommonParams((HashMap<String, Object>) null),
                        new CareUpdateCallback(NewsRemoteImpl.this, callback)
                );
    }

    @Override
    public void dislikeNews(Callback<BaseRpcResult> callback, String newsId) {
        // Only the news id goes under "id", plus the common parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", newsId);
        ComponentRegistry.getOrCreate(NewsApi.class, AmConfig.amHost).
                likeNews(
                        AmConfig.addCommonParams(params),
                        new DislikeCallback(NewsRemoteImpl.this, callback)
                );
    }

    @Override
    public void removeNewsTags(Callback<BaseRpcResult> callback, ArrayList<NewsTag> tags) {
        // Each tag contributes its tagId in list order. An empty list sends an empty id list, and
        // a null list throws NullPointerException in the loop.
        ArrayList<Integer> tids = new ArrayList<>();
        for (NewsTag tag : tags) {
            tids.add(tag.tagId);
        }
        removeTags(callback, tids);
    }

    @Override
    public void addNewsTags(Callback<BaseRpcResult> callback, ArrayList<NewsTag> tags) {
        // Same reduction to ids as removeNewsTags; duplicates are kept as they appear.
        ArrayList<Integer> tids = new ArrayList<>();
        for (NewsTag tag : tags) {
            tids.add(tag.tagId);
        }
        removeTags(callback, tids);
    }
}
