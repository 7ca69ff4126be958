/*
 * Sends a protocol-authorization query. queryProtocolAuth builds an RPC proxy for the endpoint
 * named by protocolAuthKey, stores a freshly created and encoded token under the "sc" extra,
 * serializes the param to JSON for the first-argument map, and posts the param itself as the body.
 * The reply comes back through ProtocolAuthCallback, which forwards it to the caller's
 * AbsHttpCallback.
 */
package app.face.protocol;

import android.content.Context;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.biz.preguide.protocol_auth.ProtocolAuthParam;
import com.didichuxing.diface.biz.preguide.protocol_auth.ProtocolAuthResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.google.gson.Gson;

import app.log.crypto.CryptoUtil;
import calbevo.util.ExtraInfo;
import app.face.util.RequestHelper;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;
import app.net.rpc.okhttp.annotation.ContentType;

import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.ServiceMethod;

import java.util.Map;

public class ProtocolAuthRequester {

    public static final String protocolAuthKey = "dd_face_auth_query";
    public Context context;

    public ProtocolAuthRequester(Context context) {
        // Only the application context is kept, so a requester held for a long time does not pin
        // an Activity.
        this.context = context.getApplicationContext();
    }

    public void queryProtocolAuth(ProtocolAuthParam param, AbsHttpCallback<ProtocolAuthResult> callback) {
        // A new ServiceFactory and proxy are built on every call; nothing is cached between
        // queries.
        ServiceFactory serviceFactory = new ServiceFactory(context);
        ProtocolAuthApi api = serviceFactory.create(ProtocolAuthApi.class, RequestHelper.buildApiUrl(protocolAuthKey));

        String token = CryptoUtil.createToken();
        String type = CryptoUtil.encodeToken(token);
        // A new token is created and stored on every query, before the request is posted; the raw
        // token itself is not passed to the API here.
        ExtraInfo.putExtra("sc", type);

        String json = new Gson().toJson(param);

        Map<String, Object> body = RequestHelper.buildQueryParams(json);
        api.postProtocolAuth(body, param, new ProtocolAuthCallback(this, callback));
    }

    @Interceptors({BizAccessInterceptor.class})
    public interface ProtocolAuthApi extends RpcService {
        @ServiceMethod(FormConverter.class)
        @ContentType(contentType = "application/json")
        @Converter(GsonConverter.class)
        void postProtocolAuth(@ParamAlias("") Map<String, Object> header, @ParamName("") ProtocolAuthParam body, RpcCallback<ProtocolAuthResult> callback);
    }
}
