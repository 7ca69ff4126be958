/*
 * Declares the two risk-gateway calls, mask verification and guide fetch, which the service
 * factory turns into a working client. Both calls share the business-access and signing
 * interceptors, priority 2 and the form service method. Each delivers its result to an ApiCallback
 * marked to run on the main thread.
 */
package app.galnozo.config;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.diface.gauze.http.data.GauzeCompareResult;
import com.didichuxing.diface.gauze.http.data.GauzeGuideResult;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.sdk.base.http.ApiCallback;
import sdk.core.base.http.ResultAdapter;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.RpcService;
import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamName;
import app.annotations.Priority;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;

/**
 * RiskGateway RPC 服务接口定义。
 */
@Interceptors({BizAccessInterceptor.class, SignerRpcInterceptor.class})
public interface RiskGatewayApi extends RpcService {

    // Sends the session id, token, best image as an image part and an extra string under the
    // verify tag, and converts the response with ResultAdapter into a GauzeCompareResult.
    @ContentType(contentType = "")
    @ServiceMethod(FormConverter.class)
    @Tag("/dd_mask_verify")
    @Priority(2)
    @Converter(ResultAdapter.class)
    void verifyMask(
            @ParamName("sessionId") String sessionId,
            @ParamName("token") String token,
            @ParamName("bestImg") ResultAdapter.ImagePart bestImage,
            @ParamName("extra") String extra,
            @RunOn(ThreadType.MAIN) ApiCallback<NewBaseResult<GauzeCompareResult>, GauzeCompareResult> callback);


    // Fetches the guide with a JSON content type and Gson conversion, and adds the SDK version and
    // a data string to the session fields; GalnozoGuideCallback matches this callback type.
    @ContentType(contentType = "application/json")
    @ServiceMethod(FormConverter.class)
    @Tag("/dd_mask_guide")
    @Priority(2)
    @Converter(GsonConverter.class)
    void fetchGuide(
            @ParamName("sessionId") String sessionId,
            @ParamName("token") String token,
            @ParamName("sdkVersion") String sdkVersion,
            @ParamName("data") String data,
            @ParamName("extra") String extra,
            @RunOn(ThreadType.MAIN) ApiCallback<NewBaseResult<GauzeGuideResult>, GauzeGuideResult> callback);
}
