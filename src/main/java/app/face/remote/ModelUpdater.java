/*
 * Asks the endpoint named by modelUpdateKey for an algorithm-model update. updateModel creates an
 * RPC proxy per call and passes the map both as JSON-derived first-argument params and as the raw
 * body. The caller's ApiCallback goes straight to the proxy, so the NewBaseResult wrapper and its
 * ModelUpdateResult reach the caller with no adapter class in between.
 */
package app.face.remote;

import android.content.Context;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.diface.biz.preguide.m.ModelUpdateResult;
import com.google.gson.Gson;

import app.sdk.base.http.ApiCallback;
import app.face.util.RequestHelper;
import app.net.rpc.converter.GsonConverter;
import app.net.rpc.converter.FormConverter;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;
import app.net.rpc.okhttp.annotation.ContentType;

import app.annotations.Converter;
import app.annotations.Interceptors;
import app.annotations.ParamAlias;
import app.annotations.ParamName;
import app.annotations.ServiceMethod;

import java.util.HashMap;
import java.util.Map;

public class ModelUpdater {

    public static final String modelUpdateKey = "dd_face_check_algorithm_model_update";
    public Context context;

    public ModelUpdater(Context context) {
        // Application context only, so a long-lived instance does not pin an Activity.
        this.context = context.getApplicationContext();
    }

    public void updateModel(HashMap<String, Object> hashMap, ApiCallback<NewBaseResult<ModelUpdateResult>, ModelUpdateResult> callback) {
        ServiceFactory serviceFactory = new ServiceFactory(context);
        ModelUpdateApi modelUpdateApi = serviceFactory.create(ModelUpdateApi.class, RequestHelper.buildApiUrl(modelUpdateKey));
        // Unlike the two auth requesters, no RpcCallback wrapper is used; all success and failure
        // handling is left to the supplied ApiCallback.
        modelUpdateApi.postModelUpdate(RequestHelper.buildQueryParams(new Gson().toJson(hashMap)), hashMap, callback);
    }

    @Interceptors({BizAccessInterceptor.class})
    public interface ModelUpdateApi extends RpcService {
        @ServiceMethod(FormConverter.class)
        @ContentType(contentType = "application/json")
        @Converter(GsonConverter.class)
        void postModelUpdate(@ParamAlias("") Map<String, Object> header, @ParamName("") Map<String, Object> body, ApiCallback<NewBaseResult<ModelUpdateResult>, ModelUpdateResult> callback);
    }
}
