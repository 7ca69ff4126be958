/*
 * Declares the remote endpoints for news tags: hot tags, the user's tags, the tag state with all
 * tags, a news list, and following or unfollowing tags. Each method binds a server path through
 * @Tag and takes its request fields as one map under an empty alias. The map is encoded by
 * FormConverter, and the reply is decoded by GsonConverter into the type that the callback
 * declares. Callbacks are marked to run on a worker thread, so any code that reaches the UI from
 * them has to switch threads itself.
 */
package app.news.tag.api;

import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTagListResult;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;

import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.RpcService;

import java.util.Map;

public interface NewsTagApi extends RpcService {

    /**
     * 获取热门标签
     *
     * @param param    请求参数
     * @param callback 回调函数
     */
    @RpcMarkerAnnotation
    @Tag("/chefu/info/user/infotag/list/hotByUser")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    Object fetchHotTagList(@ParamAlias("") Map<String, Object> param,
                           @RunOn(ThreadType.WORKER) RpcService.Callback<NewsTagListResult> callback);

    /**
     * 获取用户标签列表
     *
     * @param param    请求参数
     * @param callback 回调函数
     */
    @RpcMarkerAnnotation
    @Tag("/chefu/info/user/infotag/list/user")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    Object fetchUserTagList(@ParamAlias("") Map<String, Object> param,
                            @RunOn(ThreadType.WORKER) RpcService.Callback<NewsTagListResult> callback);

    /**
     * 获取新闻列表
     */
    @RpcMarkerAnnotation
    @Tag("/chefu/info/news/newsListV2")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    Object fetchNewsList(@ParamAlias("") Map<String, Object> param,
                         @RunOn(ThreadType.WORKER) RpcService.Callback<RpcNewsListInfo> callback);

    @ContentType(contentType = "application/json;charset=utf-8")
    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/info/user/usertag/follow")
    @Converter(GsonConverter.class)
    Object followUserTag(@ParamAlias("") Map<String, Object> param,
                         @RunOn(ThreadType.WORKER) RpcService.Callback<BaseRpcResult> callback);

    /**
     * Unfollow is configured the same way as follow: a JSON content type, no marker annotation,
     * and a bare BaseRpcResult reply whose errno the caller has to check.
     */
    @ContentType(contentType = "application/json;charset=utf-8")
    @ServiceMethod(FormConverter.class)
    @Tag("/chefu/info/user/usertag/unfollow")
    @Converter(GsonConverter.class)
    Object unfollowUserTag(@ParamAlias("") Map<String, Object> param,
                           @RunOn(ThreadType.WORKER) RpcService.Callback<BaseRpcResult> callback);

    /**
     * 获取状态以及所有标签
     */
    @RpcMarkerAnnotation
    @Tag("/chefu/info/user/infotag/list/state")
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    Object fetchTagState(@ParamAlias("") Map<String, Object> param,
                         @RunOn(ThreadType.WORKER) RpcService.Callback<NewsTagListResult> callback);
}
