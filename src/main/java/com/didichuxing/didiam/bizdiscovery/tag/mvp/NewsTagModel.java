/*
 * Loads tag lists and per-tag news, and follows or unfollows tags. Each method issues one
 * TagService request, created by RpcServiceFactory without a host argument, and reports back
 * through a DataCallback.Listener. Follow and unfollow, whether for one tag or for a NewsTag list,
 * end in followTags or unfollowTags, which send the ids as a comma-separated string. The
 * single-tag variants first run StateChecker.check() and send only from the accept handler, when
 * it receives 1. Failure reporting varies: getTags and getFollowedTags pass the server code
 * through onCodeError, the follow calls pass -1 from onError, and getAttentionTags and getTagNews
 * forward success only. No fields are kept, so calls share no state.
 */
package com.didichuxing.didiam.bizdiscovery.tag.mvp;

import com.alibaba.fastjson.JSON;
import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTagListResult;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import app.common.core.util.net.RpcParams;
import app.common.core.util.state.StateChecker;
import app.platform.discovery.biz.tag.mvp.INewsTagModel;
import app.platform.discovery.biz.tag.net.TagService;
import app.platform.discovery.common.callback.DataCallback;
import app.callback.RpcCallback;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.RpcServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 标签列表model
 */
public class NewsTagModel implements INewsTagModel {

    /**
     * 获取标签列表
     *
     * @param callback 回调
     */
    @Override
    public void getTags(final DataCallback.Listener<ArrayList<NewsTag>> callback) {
        // Failures reach this listener only through onCodeError, which forwards the server's own
        // code rather than -1.
        RpcServiceFactory.create(TagService.class).requestTags(
                RpcParams.build((HashMap<String, Object>) null),
                new RpcCallback<NewsTagListResult, NewsTagListResult>() {
                    @Override
                    public void onCodeError(int code, Exception e) {
                        // super.onCodeError runs first, so the base handling still happens before
                        // the listener is told.
                        super.onCodeError(code, e);
                        if (callback != null) {
                            callback.onFailure(code, e);
                        }
                    }

                    @Override
                    public void onResult(NewsTagListResult result) {
                        if (callback != null) {
                            // The tag list sits two levels down at result.tags.tags, and a
                            // response whose tags field is null would throw here instead of
                            // reporting a failure.
                            callback.onSuccess(result.tags.tags);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public NewsTagListResult convert(NewsTagListResult originData) {
                        return originData;
                    }
                });
    }

    /**
     * 获取关注标签列表
     *
     * @param callback 回调
     */
    @Override
    public void getFollowedTags(final DataCallback.Listener<ArrayList<NewsTag>> callback) {
        // Here convert does the unwrapping, so onResult already receives the ArrayList<NewsTag>
        // and passes it straight on; getTags does the same unwrapping inside onResult instead.
        RpcServiceFactory.create(TagService.class).requestFollowedTags(
                RpcParams.build((HashMap<String, Object>) null),
                new RpcCallback<NewsTagListResult, ArrayList<NewsTag>>() {
                    @Override
                    public void onResult(ArrayList<NewsTag> result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public ArrayList<NewsTag> convert(NewsTagListResult originData) {
                        // Dereferences originData and originData.tags without checks, so either
                        // being null throws during conversion.
                        return originData.tags.tags;
                    }

                    @Override
                    public void onCodeError(int code, Exception e) {
                        super.onCodeError(code, e);
                        if (callback != null) {
                            callback.onFailure(code, e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * 获取关注标签列表
     *
     * @param callback 回调
     */
    @Override
    public void getAttentionTags(final DataCallback.Listener<ArrayList<NewsTag>> callback) {
        // Only onResult and convert are overridden, so this method never gives the listener
        // onFailure or onComplete.
        RpcServiceFactory.create(TagService.class).requestAttentionTags(RpcParams.build((HashMap<String, Object>) null),
                new RpcCallback<NewsTagListResult, NewsTagListResult>() {
                    @Override
                    public void onResult(NewsTagListResult result) {
                        if (callback != null) {
                            callback.onSuccess(result.tags.tags);
                        }
                    }

                    @Override
                    public NewsTagListResult convert(NewsTagListResult originData) {
                        return originData;
                    }
                });
    }

    /**
     * 取消关注标签
     *
     * @param unattentionTags 要取消关注的列表
     * @param callback        回调
     */
    @Override
    public void unfollowNewsTags(final DataCallback.Listener<BaseRpcResult> callback, ArrayList<NewsTag> unattentionTags) {
        // Tag ids are collected in list order, duplicates included, and an empty list still sends
        // an unfollow request with an empty tagIds string.
        ArrayList<Integer> tagIdArr = new ArrayList<>();
        for (NewsTag newsTag : unattentionTags) {
            tagIdArr.add(newsTag.tagId);
        }
        unfollowTags(callback, tagIdArr);
    }

    /**
     * 获取标签下的新闻
     *
     * @param callback 回调
     * @param tagId    标签id
     * @param pageNo   页码
     */
    @Override
    public void getTagNews(final DataCallback.Listener<RpcNewsListInfo> callback, final int tagId, final int pageNo) {
        // The page size is always 10 and the page index is sent as pageNum; as in
        // getAttentionTags, only success reaches the callback.
        RpcServiceFactory.create(TagService.class).requestTagNews(
                RpcParams.build(new HashMap<String, Object>() {{
                    // The anonymous HashMap subclass fills its entries in an instance initializer,
                    // which captures the final tagId and pageNo.
                    put("tagId", tagId);
                    put("pageNum", pageNo);
                    put("pageSize", 10);
                }}),
                new RpcCallback<RpcNewsListInfo, RpcNewsListInfo>() {
                    @Override
                    public void onResult(RpcNewsListInfo result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public RpcNewsListInfo convert(RpcNewsListInfo originData) {
                        return originData;
                    }
                });
    }

    /**
     * 关注标签
     *
     * @param callback 回调
     * @param tagId    标签id
     */
    @Override
    public void followTag(final DataCallback.Listener<BaseRpcResult> callback, final int tagId) {
        // The follow request is sent only from accept and only when the Integer it receives equals
        // 1. Any other value drops the request without calling the callback, and a null Integer
        // would throw when unboxed for the comparison.
        StateChecker.check().f(new n.a.v0.g_2<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer == 1) {
                    // A tagId of 8 becomes the one-element list [8], which followTags sends as the
                    // string "8".
                    followTags(callback, new ArrayList<Integer>() {{
                        add(tagId);
                    }});
                }
            }
        }).E();
    }


    /**
     * 关注标签
     *
     * @param callback     回调
     * @param selectedTags 选择的标签列表
     */
    @Override
    public void followNewsTags(DataCallback.Listener<BaseRpcResult> callback, ArrayList<NewsTag> selectedTags) {
        ArrayList<Integer> tagIdArr = new ArrayList<>();
        for (NewsTag newsTag : selectedTags) {
            tagIdArr.add(newsTag.tagId);
        }
        // Takes the same path as followTag but without the StateChecker check: the mapped ids go
        // straight to followTags.
        followTags(callback, tagIdArr);
    }

    /**
     * 取消关注标签
     *
     * @param callback 回调
     * @param tagId    标签id
     */
    @Override
    public void unfollowTag(final DataCallback.Listener<BaseRpcResult> callback, final int tagId) {
        // Applies the same check as followTag: unfollowTags runs only when accept receives 1.
        StateChecker.check().f(new n.a.v0.g_2<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer == 1) {
                    unfollowTags(callback, new ArrayList<Integer>() {{
                        add(tagId);
                    }});
                }
            }
        }).E();
    }

    /**
     * 关注标签
     *
     * @param callback 回调
     * @param tagIds   标签id列表
     */
    @Override
    public void followTags(final DataCallback.Listener<BaseRpcResult> callback, final ArrayList<Integer> tagIds) {
        RpcServiceFactory.create(TagService.class).requestFollowTags(
                RpcParams.build(new HashMap<String, Object>() {{
                    // fastjson renders the list as a JSON array, and stripping the brackets leaves
                    // a comma-separated string: ids 3 and 7 give "[3,7]" and then "3,7", and an
                    // empty list gives "".
                    put("tagIds", JSON.toJSONString(tagIds).replace("[", "").replace("]", ""));
                    // isH5 is set to 1 on follow requests only, while unfollowTags sends tagIds
                    // alone.
                    put("isH5", 1);
                }}),
                new RpcCallback<BaseRpcResult, BaseRpcResult>() {
                    @Override
                    public void onResult(BaseRpcResult result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Transport-level errors reach the listener with the constant code -1, not
                        // a server code as in getTags.
                        if (callback != null) {
                            callback.onFailure(-1, e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public BaseRpcResult convert(BaseRpcResult originData) {
                        return originData;
                    }
                });
    }

    /**
     * 取关标签
     *
     * @param callback 回调
     * @param tagIds   标签Ids
     */
    @Override
    public void unfollowTags(final DataCallback.Listener<BaseRpcResult> callback, final ArrayList<Integer> tagIds) {
        RpcServiceFactory.create(TagService.class).requestUnfollowTags(
                RpcParams.build(new HashMap<String, Object>() {{
                    // Uses the same bracket stripping as followTags, so ids [4] are sent as "4".
                    put("tagIds", JSON.toJSONString(tagIds).replace("[", "").replace("]", ""));
                }}),
                new RpcCallback<BaseRpcResult, BaseRpcResult>() {
                    @Override
                    public void onResult(BaseRpcResult result) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onFailure(-1, e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public BaseRpcResult convert(BaseRpcResult originData) {
                        return originData;
                    }
                });
    }
}
