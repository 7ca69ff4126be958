/*
 * Posts an authentication request to the endpoint named by faceplusAuthKey. authenticate builds a
 * fresh RPC proxy on each call and sends the same map twice: once serialized to JSON and turned
 * into the first-argument map by RequestHelper.buildQueryParams, and once unchanged as the body.
 * The reply is routed through FppAuthCallback to the caller's AbsHttpCallback.
 */
package app.face.remote;

import android.content.Context;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.biz.preguide.m.FppAuthResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import foundation.util.JsonUtils;
import app.face.util.RequestHelper;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.okhttp.annotation.ContentType;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;

import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.ServiceMethod;

import java.util.Map;

public class FppAuthRequester {
    public static final String faceplusAuthKey = "dd_face_faceplus_sdk_auth";
    public Context context;

    /**
     * These annotations give every call on the proxy BizAccessInterceptor, a JSON content type,
     * FormConverter for the method and GsonConverter for conversion.
     */
    @Interceptors({BizAccessInterceptor.class})
    public interface FppAuthApi extends RpcService {
        @ServiceMethod(FormConverter.class)
        @ContentType(contentType = "application/json")
        @Converter(GsonConverter.class)
        void postFppAuth(@ParamAlias("") Map<String, Object> map, @ParamName("") Map<String, Object> map2, RpcService.RpcCallback<FppAuthResult> rpcCallback);
    }

    public FppAuthRequester(Context context) {
        // Only the application context is kept, so the requester does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    public void authenticate(Map<String, Object> map, AbsHttpCallback<FppAuthResult> callback) {
        ServiceFactory serviceFactory = new ServiceFactory(this.context);
        FppAuthApi fppAuthApi = serviceFactory.create(FppAuthApi.class, RequestHelper.buildApiUrl(faceplusAuthKey));
        fppAuthApi.postFppAuth(RequestHelper.buildQueryParams(JsonUtils.toJson(map)), map, new FppAuthCallback(this, callback));
    }
}
