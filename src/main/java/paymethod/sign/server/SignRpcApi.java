/*
 * Declares the wallet sign endpoints as an RpcService interface that ServiceFactory turns into a
 * client. The class annotations give a shared path prefix, a connect timeout of 30000 and
 * HeaderInterceptor for every call. Each method adds its own path, takes one parameter map and
 * takes a callback typed to its response bean.
 */
package paymethod.sign.server;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.RpcService;

import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.RunOn;
import app.annotations.ServiceMethod;
import app.annotations.Tag;
import app.annotations.Timeouts;

import java.util.Map;

@Tag("/web_wallet/passenger")
@Timeouts(
        connectTimeout = 30000L
)
@Interceptors({HeaderInterceptor.class})
public interface SignRpcApi extends RpcService {

    // All four methods use GsonConverter, FormConverter and a callback marked ThreadType.MAIN;
    // only the path tag and the result bean differ.
    @Tag("/withholdSign")
    @Converter(GsonConverter.class)
    @ServiceMethod(FormConverter.class)
    Object withholdSign(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) RpcCallback<SignResult> callback);

    @Tag("/withholdCancel")
    @Converter(GsonConverter.class)
    @ServiceMethod(FormConverter.class)
    Object withholdCancel(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) RpcCallback<SignCancelResult> callback);

    @Tag("/withholdPollingQuery")
    @Converter(GsonConverter.class)
    @ServiceMethod(FormConverter.class)
    Object withholdPollingQuery(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) RpcCallback<SignStatus> callback);

    // Shares the SignStatus bean with withholdPollingQuery. SignServiceImpl.querySignStatus calls
    // it with the common params after removing city_id, lat and lng.
    @Tag("/withholdSignInfo")
    @Converter(GsonConverter.class)
    @ServiceMethod(FormConverter.class)
    Object withholdSignInfo(@ParamAlias("") Map<String, Object> params, @RunOn(ThreadType.MAIN) RpcCallback<SignStatus> callback);
}
