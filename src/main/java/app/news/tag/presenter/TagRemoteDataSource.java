/*
 * Implements TagRepository by calling NewsTagApi, looked up from ComponentRegistry, with
 * parameters passed through AmConfig.addCommonParams and each caller's callback wrapped in a
 * per-request callback class. Single-tag follow and unfollow do not call the API here; they
 * subscribe to a login observable and leave the request to FollowTagsConsumer or
 * UnfollowTagsConsumer. The list-based followTags and unfollowTags send ids as one comma-separated
 * string, and saveUserTags and updateUserTags first reduce NewsTag objects to ids and then
 * delegate to them.
 */
package app.news.tag.presenter;

import com.alibaba.fastjson.JSON;
import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import app.callback.ComponentRegistry;
import d.e.e.c.mvp.RequestCallbacks;
import app.news.tag.api.NewsTagApi;
import app.ui.input.LoginObservables;
import app.gateway.params.AmConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class TagRemoteDataSource implements TagRepository {

    @Override
    public void fetchTags(RequestCallbacks.Callback<ArrayList<NewsTag>> callback) {
        // No request-specific parameters are added here; null is passed as the map.
        ComponentRegistry.get(NewsTagApi.class)
                .fetchHotTagList(AmConfig.addCommonParams((HashMap) null), new TagListErrorCallback(this, callback));
    }

    @Override
    public void fetchHotTags( RequestCallbacks.Callback<ArrayList<NewsTag>> callback) {
        // This method calls fetchUserTagList, while fetchHotTagList is called by fetchTags.
        ComponentRegistry.get(NewsTagApi.class)
                .fetchUserTagList(AmConfig.addCommonParams((HashMap) null), new TagsCallback(this, callback));
    }

    @Override
    public void fetchUserTags(RequestCallbacks.Callback<ArrayList<NewsTag>> callback) {
        ComponentRegistry.get(NewsTagApi.class)
                .fetchTagState(AmConfig.addCommonParams((HashMap) null), new UserTagsCallback(this, callback));
    }

    @Override
    public void saveUserTags(RequestCallbacks.Callback<BaseRpcResult> callback, ArrayList<NewsTag> tags) {
        // Ids are collected in list order and handed to unfollowTags, so saving tags with ids 3
        // and 7 sends an unfollow request carrying "3,7".
        ArrayList<Integer> tagIds = new ArrayList<>();
        for (NewsTag tag : tags) {
            tagIds.add(tag.tagId);
        }
        unfollowTags( callback, tagIds);
    }

    @Override
    public void fetchNewsList( RequestCallbacks.Callback<RpcNewsListInfo> callback, int tagId, int pageNum) {
        // The map is an anonymous HashMap subclass filled in its initializer, which captures tagId
        // and pageNum; pageSize is always 10.
        ComponentRegistry.get(NewsTagApi.class)
                .fetchNewsList(AmConfig.addCommonParams(new HashMap<String, Object>() {
                    {
                        put("tagId", tagId);
                        put("pageNum", pageNum);
                        put("pageSize", 10);
                    }
                }), new NewsListCallback(this, callback));
    }

    @Override
    public void followTag(RequestCallbacks.Callback<BaseRpcResult> callback, int tagId) {
        // The request is left to FollowTagsConsumer, which runs when the login observable
        // delivers its value.
        LoginObservables.create()
                .doOnNext(new FollowTagsConsumer(this, callback, tagId))
                .subscribe();
    }

    @Override
    public void updateUserTags(RequestCallbacks.Callback<BaseRpcResult> callback,  ArrayList<NewsTag> tags) {
        ArrayList<Integer> tagIds = new ArrayList<>();
        for (NewsTag tag : tags) {
            tagIds.add(tag.tagId);
        }
        // Same id extraction as saveUserTags, but here the ids go to followTags.
        followTags(callback, tagIds);
    }

    @Override
    public void unfollowTag( RequestCallbacks.Callback<BaseRpcResult> callback, int tagId) {
        // Same login-gated pattern as followTag, through UnfollowTagsConsumer.
        LoginObservables.create()
                .doOnNext(new UnfollowTagsConsumer(this, callback, tagId))
                .subscribe();
    }

    @Override
    public void followTags( RequestCallbacks.Callback<BaseRpcResult> callback, ArrayList<Integer> tagIds) {
        ComponentRegistry.get(NewsTagApi.class)
                .followUserTag(AmConfig.addCommonParams(new HashMap<String, Object>() {
                    {
                        // fastjson renders the list as a JSON array, and removing the brackets
                        // leaves a comma-separated string: ids 3 and 7 become "[3,7]" and then
                        // "3,7".
                        put("tagIds", JSON.toJSONString(tagIds)
                                .replace("[", "")
                                .replace("]", ""));
                        // isH5 is sent only with the follow request; unfollowTags does not add it.
                        put("isH5", 1);
                    }
                }), new FollowTagsCallback(this, callback));
    }

    @Override
    public void unfollowTags(RequestCallbacks.Callback<BaseRpcResult> callback, ArrayList<Integer> tagIds) {
        ComponentRegistry.get(NewsTagApi.class)
                .unfollowUserTag(AmConfig.addCommonParams(new HashMap<String, Object>() {
                    {
                        put("tagIds", JSON.toJSONString(tagIds)
                                .replace("[", "")
                                .replace("]", ""));
                    }
                }), new UnfollowTagsCallback(this, callback));
    }
}
