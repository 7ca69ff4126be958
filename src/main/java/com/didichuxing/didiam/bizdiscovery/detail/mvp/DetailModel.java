/*
 * Fetches news-detail data and reports reader actions to the server. Each method puts its
 * arguments into a parameter map, sends it through a service proxy from RpcServiceFactory, and
 * relays the outcome to a DataCallback.Listener through an anonymous RpcCallback. The callbacks
 * map onResult to onSuccess, onError to onFailure with the constant code -1, and onFinish to
 * onComplete after the base onFinish has run. Single-tag and NewsTag-list follow or unfollow calls
 * all reduce to an Integer id list and go through followTags or unfollowTags. The class has no
 * fields, so calls share no state and can be made in any order, and a null listener turns every
 * callback into a no-op.
 */
package com.didichuxing.didiam.bizdiscovery.detail.mvp;

import com.didichuxing.didiam.bizdiscovery.detail.DetailPageResult;
import com.didichuxing.didiam.bizdiscovery.home.RpcCareNewsUpdateInfo;
import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import app.common.core.util.net.RpcParams;
import app.platform.discovery.biz.detail.DetailService;
import app.platform.discovery.biz.detail.mvp.contract.IDetailModel;
import app.platform.discovery.biz.news.NewsService;
import app.platform.discovery.biz.news.card.NewsCardParser;
import app.platform.discovery.biz.tag.net.TagService;
import app.platform.discovery.common.callback.DataCallback;
import app.callback.RpcCallback;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.RpcServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 新闻详情Model
 */
public class DetailModel implements IDetailModel {

    /**
     * 获取新闻内容页信息
     *
     * @param listener 回调
     * @param tagId    新闻标签id
     * @param pageNo   页号
     * @param pageSize 每页大小
     * @param nid      新闻id
     */
    @Override
    public void getNewsList(final DataCallback.Listener<ArrayList<NewsBaseCard>> listener, String tagId, String nid, final int pageNo, int pageSize) {
        // The page index is sent under the key pageNum, not pageNo: with pageNo 2 and pageSize 10
        // the map holds tagId, pageNum=2, pageSize=10 and id=nid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("tagId", tagId);
        map.put("pageNum", pageNo);
        map.put("pageSize", pageSize);
        map.put("id", nid);
        // The two type arguments differ here because convert maps the raw RpcNewsListInfo to the
        // NewsBaseCard list type that onResult takes.
        RpcServiceFactory.create(DetailService.class, RpcParams.HOST).requestNewsList(RpcParams.build(map),
                new RpcCallback<RpcNewsListInfo, ArrayList<NewsBaseCard>>() {
                    @Override
                    public ArrayList<NewsBaseCard> convert(RpcNewsListInfo originData) {
                        // A null response gives a null card list without attempting to parse, so a
                        // listener must allow for null in onSuccess.
                        if (originData == null) {
                            return null;
                        }
                        return ((NewsCardParser) null).parse(originData.result, false, null);
                    }

                    @Override
                    public void onResult(ArrayList<NewsBaseCard> result) {
                        // A null listener is allowed, which is why every hook checks it before
                        // calling.
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (listener != null) {
                            // The code passed on is always -1 here, so the exception is the only
                            // detail the listener gets about what went wrong.
                            listener.onFailure(-1, e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // super.onFinish() runs before onComplete, so the base class has finished
                        // its own steps by the time the listener hears of completion.
                        super.onFinish();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * 已读新闻上报
     *
     * @param listener 回调
     * @param nid      新闻id
     */
    @Override
    public void readNews(final DataCallback.Listener<BaseRpcResult> listener, String nid) {
        // Only the news id is sent, and convert passes the response through unchanged because
        // there is nothing to reshape.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", nid);
        RpcServiceFactory.create(NewsService.class, RpcParams.HOST).requestReadNews(
                RpcParams.build(map),
                new RpcCallback<BaseRpcResult, BaseRpcResult>() {
                    @Override
                    public BaseRpcResult convert(BaseRpcResult originData) {
                        return originData;
                    }

                    @Override
                    public void onResult(BaseRpcResult result) {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (listener != null) {
                            listener.onFailure(-1, e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }


    /**
     * 获取详情页信息
     *
     * @param listener 回调
     * @param nid      新闻id
     * @param tagId    标签id
     * @param oid      用户id
     */
    @Override
    public void getDetailPage(final DataCallback.Listener<DetailPageResult> listener, String nid, String tagId, String oid) {
        // The third argument, oid, is sent to the server under the key uid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", nid);
        map.put("tagId", tagId);
        map.put("uid", oid);
        // The detail page and the news list both come from DetailService on RpcParams.HOST, but
        // the detail result needs no conversion.
        RpcServiceFactory.create(DetailService.class, RpcParams.HOST).requestDetailPage(
                RpcParams.build(map),
                new RpcCallback<DetailPageResult, DetailPageResult>() {
                    @Override
                    public DetailPageResult convert(DetailPageResult originData) {
                        return originData;
                    }

                    @Override
                    public void onResult(DetailPageResult result) {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (listener != null) {
                            listener.onFailure(-1, e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * 关注标签
     *
     * @param tagId    要关注的标签
     * @param callback 回调
     */
    @Override
    public void followTag(final DataCallback.Listener<BaseRpcResult> callback, int tagId) {
        // The id is wrapped in a one-element list by an anonymous ArrayList subclass whose
        // initializer block adds it, so a single follow is the same request as a list follow;
        // tagId 5 sends tagIds=[5].
        followTags(callback, new ArrayList<Integer>() {{
            add(tagId);
        }});
    }

    @Override
    public void followTags(final DataCallback.Listener<BaseRpcResult> callback, ArrayList<Integer> tagIds) {
        // The ArrayList object itself goes into the map under tagIds, whereas NewsTagModel
        // flattens the list to a comma-separated string first.
        HashMap<String, Object> map = new HashMap<>();
        map.put("tagIds", tagIds);
        // Unlike the news calls in this class, the TagService proxy is created without
        // RpcParams.HOST.
        RpcServiceFactory.create(TagService.class).requestFollowTags(
                RpcParams.build(map),
                new RpcCallback<BaseRpcResult, BaseRpcResult>() {
                    @Override
                    public BaseRpcResult convert(BaseRpcResult originData) {
                        return null;
                    }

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
                });
    }

    @Override
    public void unfollowTag(final DataCallback.Listener<BaseRpcResult> callback, int tagId) {
        // Uses the same one-element wrapping as followTag, but routes the list to unfollowTags.
        unfollowTags(callback, new ArrayList<Integer>() {{
            add(tagId);
        }});
    }

    @Override
    public void unfollowTags(final DataCallback.Listener<BaseRpcResult> callback, ArrayList<Integer> tagIds) {
        // Mirrors followTags and differs only in the requestUnfollowTags endpoint: the list is
        // sent as an object and no host is given.
        HashMap<String, Object> map = new HashMap<>();
        map.put("tagIds", tagIds);
        RpcServiceFactory.create(TagService.class).requestUnfollowTags(
                RpcParams.build(map),
                new RpcCallback<BaseRpcResult, BaseRpcResult>() {
                    @Override
                    public BaseRpcResult convert(BaseRpcResult originData) {
                        return null;
                    }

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
                });
    }

    /**
     * 不喜欢某新闻
     *
     * @param listener 回调
     * @param id       新闻id
     */
    @Override
    public void dislikeNews(final DataCallback.Listener<BaseRpcResult> listener, String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // A dislike carries only the news id and goes to NewsService on RpcParams.HOST.
        RpcServiceFactory.create(NewsService.class, RpcParams.HOST).requestDislikeNews(RpcParams.build(map),
                new RpcCallback<BaseRpcResult, BaseRpcResult>() {
                    @Override
                    public BaseRpcResult convert(BaseRpcResult originData) {
                        return originData;
                    }

                    @Override
                    public void onResult(BaseRpcResult result) {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (listener != null) {
                            listener.onFailure(-1, e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * 获取关注的新闻更新信息
     *
     * @param listener 回调
     */
    @Override
    public void getCareNewsUpdate(final DataCallback.Listener<RpcCareNewsUpdateInfo> listener) {
        // The update query supplies no parameters of its own, and the cast to HashMap selects
        // which build signature receives the null.
        RpcServiceFactory.create(NewsService.class, RpcParams.HOST).requestCareNewsUpdate(
                RpcParams.build((HashMap<String, Object>) null),
                new RpcCallback<RpcCareNewsUpdateInfo, RpcCareNewsUpdateInfo>() {
                    @Override
                    public RpcCareNewsUpdateInfo convert(RpcCareNewsUpdateInfo originData) {
                        return originData;
                    }

                    @Override
                    public void onResult(RpcCareNewsUpdateInfo result) {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (listener != null) {
                            listener.onFailure(-1, e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * 关注标签
     *
     * @param callback     回调
     * @param selectedTags 选择的标签列表
     */
    @Override
    public void followNewsTags(final DataCallback.Listener<BaseRpcResult> callback, ArrayList<NewsTag> selectedTags) {
        // Each NewsTag is mapped to its tagId in list order, duplicates included. A null list
        // throws in the for-each, while an empty list still sends a follow request with an empty
        // tagIds list.
        ArrayList<Integer> tagIdArr = new ArrayList<>();
        for (NewsTag tag : selectedTags) {
            tagIdArr.add(tag.tagId);
        }
        followTags(callback, tagIdArr);
    }

    /**
     * @param callback        回调
     * @param unattentionTags 标签列表
     */
    @Override
    public void unfollowNewsTags(final DataCallback.Listener<BaseRpcResult> callback, ArrayList<NewsTag> unattentionTags) {
        // Uses the same mapping as followNewsTags, but the ids go to unfollowTags.
        ArrayList<Integer> tagIdArr = new ArrayList<>();
        for (NewsTag tag : unattentionTags) {
            tagIdArr.add(tag.tagId);
        }
        unfollowTags(callback, tagIdArr);
    }
}
