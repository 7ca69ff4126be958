/*
 * RPC interface for the article detail page with two calls: one for the article itself and one for
 * its recommended list. Each call sends the args map to the path in its Tag.
 */
package discovery.detail;

import com.didichuxing.didiam.bizdiscovery.detail.DetailPageResult;
import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.annotations.Converter;
import app.net.rpc.RpcService;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.RpcMarkerAnnotation;

public interface DetailService extends RpcService {
    /**
     * The request is encoded by FormConverter and the reply is parsed into DetailPageResult by
     * GsonConverter. The callback is marked to run on a worker thread, so any view work in it has
     * to be posted to the main thread.
     */
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    @Tag("/chefu/info/news/detail")
    @RpcMarkerAnnotation
    Object fetchNewsDetail(@ParamAlias("") Map<String, Object> args,
                           @RunOn(ThreadType.WORKER) RpcCallback<DetailPageResult> callback);

    /**
     * Set up the same way as fetchNewsDetail, but the reply is parsed as RpcNewsListInfo.
     */
    @ServiceMethod(FormConverter.class)
    @Converter(GsonConverter.class)
    @Tag("/chefu/info/news/detailRecommendListV2")
    @RpcMarkerAnnotation
    Object fetchDetailRecommendList(@ParamAlias("") Map<String, Object> args,
                                    @RunOn(ThreadType.WORKER) RpcCallback<RpcNewsListInfo> callback);
}
