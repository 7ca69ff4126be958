/*
 * Declares the two discovery RPCs: fetching an article list and registering the device for an
 * access token. Each sends its options map as form parameters under an empty parameter name, and
 * its Gson-parsed result arrives through the callback, which the RunOn annotation places on a
 * worker thread. The options map is the one that RequestUtils.buildCommonParams builds. The string
 * keys at the end are shared constants.
 */
package app.discovery.rpc;

import com.didichuxing.didiam.bizdiscovery.toutiao.model.ArticleListRpcResult;
import com.didichuxing.didiam.bizdiscovery.toutiao.model.TokenRpcResult;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.annotations.Converter;
import app.annotations.ParamName;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.net.rpc.okhttp.annotation.ContentType;

import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.RpcService;

import java.util.Map;

/**
 *  头条相关RPC
 */
public interface DiscoveryRpcApi extends RpcService {

    String HOST_URL = "https://open.snssdk.com";

    // 获取文章
    @ServiceMethod(FormConverter.class)
    @Tag("/data/stream/v3/")
    @Converter(value = GsonConverter.class)
    @ContentType
    Object getArticleList(@ParamName("") Map<String, Object> options, @RunOn(ThreadType.WORKER) RpcService.Callback<ArticleListRpcResult> callback);

    // 注册设备 获取access_token
    @ServiceMethod(FormConverter.class)
    @Tag("/access_token/register/device/v2/")
    @Converter(value = GsonConverter.class)
    @ContentType
    Object registerDevice(@ParamName("") Map<String, Object> options, @RunOn(ThreadType.WORKER) RpcService.Callback<TokenRpcResult> callback);

    String ANSWER_CAR_KEY = "answer_car";

    String SUBV_CAR_KEY = "subv_car";
}
