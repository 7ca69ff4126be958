/*
 * RPC contract for fetching algorithm model config. Each call sends a JSON request built from a
 * field map and a param object and passes through AlgoModelConfigInterceptor. The result is
 * converted with Gson and delivered to a callback instead of being returned.
 */
package app.model;

import com.didichuxing.dfbasesdk.algomodel.AlgoModelConfigInterceptor;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelConfigParam;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelConfigResult;

import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.RpcService;
import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.ServiceMethod;

import java.util.Map;

/**
 * Both methods carry identical annotations and parameters and differ here only in name. The field
 * map and the param use empty alias and name values.
 */
public interface AlgoModelConfigApi extends RpcService {
    /**
     * 请求算法模型配置
     */
    @ContentType(contentType = "application/json")
    @ServiceMethod(value = FormConverter.class)
    @Interceptors(AlgoModelConfigInterceptor.class)
    @Converter(value = GsonConverter.class)
    void requestConfig(@ParamAlias("") Map<String, Object> fields,
                             @ParamName("") AlgoModelConfigParam param,
                             RpcService.RpcCallback<AlgoModelConfigResult> callback);

    /**
     * 请求算法模型配置
     */
    @ContentType(contentType = "application/json")
    @ServiceMethod(value = FormConverter.class)
    @Interceptors(AlgoModelConfigInterceptor.class)
    @Converter(value = GsonConverter.class)
    void requestConfigWithCache(@ParamAlias("") Map<String, Object> fields,
                                      @ParamName("") AlgoModelConfigParam param,
                                      RpcService.RpcCallback<AlgoModelConfigResult> callback);
}
