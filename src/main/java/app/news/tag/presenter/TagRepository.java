package app.news.tag.presenter;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import d.e.e.c.mvp.RequestCallbacks;

import java.util.ArrayList;

/**
 * 资讯Tag的数据源接口
 *
 */
public interface TagRepository {

    /*
     * 加载所有Tag
     */
    void fetchTags(RequestCallbacks.Callback<ArrayList<NewsTag>> callback);

    /**
     * 加载Tag对应的新闻列表
     */
    void fetchNewsList(RequestCallbacks.Callback<RpcNewsListInfo> callback, int tagId, int page);

    /**
     * 获取热门标签
     *
     * @param callback 回调响应
     */
    void fetchHotTags(RequestCallbacks.Callback<ArrayList<NewsTag>> callback);

    /**
     * 保存用户资讯标签
     */
    void saveUserTags(RequestCallbacks.Callback<BaseRpcResult> callback, ArrayList<NewsTag> tags);

    /**
     * 更新用户资讯标签
     */
    void updateUserTags(RequestCallbacks.Callback<BaseRpcResult> callback, ArrayList<NewsTag> tags);

    /**
     * 关注
     *
     * @param callback 回调
     * @param tagId    标签id
     */
    void followTag(RequestCallbacks.Callback<BaseRpcResult> callback, int tagId);

    /**
     * 关注
     *
     * @param callback  回调
     * @param followIds 标签id
     */
    void followTags(RequestCallbacks.Callback<BaseRpcResult> callback, ArrayList<Integer> followIds);

    /**
     * 取消关注某个标签
     *
     * @param callback        回调
     * @param unfollowTagId   标签id
     */
    void unfollowTag(RequestCallbacks.Callback<BaseRpcResult> callback, int unfollowTagId);

    /**
     * 取消关注多个标签
     *
     * @param callback        回调
     * @param unfollowTagIds   标签id
     */
    void unfollowTags(RequestCallbacks.Callback<BaseRpcResult> callback, ArrayList<Integer> unfollowTagIds);

    /**
     * 加载用户标签列表
     *
     * @param callback 回调响应
     */
    void fetchUserTags(RequestCallbacks.Callback<ArrayList<NewsTag>> callback);
}
