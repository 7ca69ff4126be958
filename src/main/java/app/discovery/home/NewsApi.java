/*
 * Declares the news RPC endpoints as an interface whose methods are bound through annotations.
 * Each method's Tag gives the request path, parameters go out as a form through FormConverter,
 * responses are parsed by GsonConverter, and the callback runs on a worker thread.
 */
package app.discovery.home;

import com.didichuxing.didiam.bizdiscovery.home.RpcCareNewsUpdateInfo;
import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;

import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.RpcService;
import app.annotations.Converter;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;

import java.util.Map;

public interface NewsApi extends RpcService {

    /**
     * Like and unlike take the same parameter map and return only a base result, so callers learn
     * success or failure but get no payload.
     */
    @Tag("/chefu/info/news/like")
    @RpcMarkerAnnotation
    @Converter(GsonConverter.class)
    @ServiceMethod(FormConverter.class)
    Object likeNews(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcCallback<BaseRpcResult> callback);

    @Tag("/chefu/info/news/unlike")
    @RpcMarkerAnnotation
    @Converter(GsonConverter.class)
    @ServiceMethod(FormConverter.class)
    Object unlikeNews(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcCallback<BaseRpcResult> callback);

    /**
     * Asks whether followed news has new items, with the answer parsed into RpcCareNewsUpdateInfo.
     */
    @Tag("/chefu/info/news/isUpdate")
    @RpcMarkerAnnotation
    @Converter(GsonConverter.class)
    @ServiceMethod(FormConverter.class)
    Object isNewsUpdated(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcCallback<RpcCareNewsUpdateInfo> callback);

    /**
     * The followed and recommended lists share the RpcNewsListInfo response type, so
     * NewsCardFactory can turn either result into cards.
     */
    @Tag("/chefu/info/news/careNewsListV2")
    @RpcMarkerAnnotation
    @Converter(GsonConverter.class)
    @ServiceMethod(FormConverter.class)
    Object careNewsList(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcCallback<RpcNewsListInfo> callback);

    @Tag("/chefu/info/news/recommendListV2")
    @RpcMarkerAnnotation
    @Converter(GsonConverter.class)
    @ServiceMethod(FormConverter.class)
    Object recommendNewsList(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.WORKER) RpcCallback<RpcNewsListInfo> callback);
}
