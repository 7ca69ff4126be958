/*
 * The great-wall SDK's network entry (outside code, by this product's maker; not rebuilt): what
 * the brick manager, the scene trace and the scene components call. a(context) is the SDK's set-up
 * under its short name: it keeps the application context. TraceApi posts a scene trace to the
 * security gateway's base (VelsaZaUrls.BASE_URL; the RPC layer points it at this machine), where the
 * backend stand-in keeps it (backend.GreatWallRoutes). The scene requests go to the same base:
 * Network starts a scene (its components), Service initialises a component, reports its result
 * and the scene's; an instance sends one request chain with the SDK's own answer handling
 * (velsaza.net.ComponentInitCallback, RetryingCallback, SubmitResultCallback), counting its
 * retries. Codes: the gateway's apiCode 200 is success, 5xx a retry, others a failure; the
 * business code 100000 is success, 100002 (busy) a retry, others a failure.
 */
package com.didi.greatwall.frame.http;

import android.content.Context;

import java.util.Map;

import app.annotations.ParamName;
import app.annotations.Tag;
import app.net.rpc.RpcService;
import app.net.rpc.okhttp.annotation.ContentType;
import app.scene.component.ComponentCallback;
import lifecycle.Module;
import lifecycle.ResultCallback;
import logging.Logger;
import rpc.RpcClient;
import velsaza.net.ComponentInitCallback;
import velsaza.net.RetryingCallback;
import velsaza.net.SubmitResultCallback;
import velsaza.net.VelsaZaUrls;

public class GreatWallHttp {
    public static final String traceBaseUrl = VelsaZaUrls.BASE_URL;

    public static final String BASE_URL = VelsaZaUrls.BASE_URL;
    public static final String HOST = VelsaZaUrls.BASE_URL;

    public static Context context;

    private static final Logger LOGGER = Logger.create("GreatWallHttp");

    /** Requests of this instance's chain sent again so far. */
    private int retries;

    public enum HttpAction {
        SUCCESS, RETRY, FAIL
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    /** The gateway's apiCode: 200 success, 5xx retry, any other a failure. */
    public static HttpAction getApiAction(int apiCode) {
        if (apiCode == 200) {
            return HttpAction.SUCCESS;
        }
        return apiCode >= 500 && apiCode < 600 ? HttpAction.RETRY : HttpAction.FAIL;
    }

    /** The business code: 100000 success, 100002 (busy) retry, any other a failure. */
    public static HttpAction getResultAction(int code) {
        if (code == 100000) {
            return HttpAction.SUCCESS;
        }
        return code == 100002 ? HttpAction.RETRY : HttpAction.FAIL;
    }

    public static HttpAction fromHttpCode(int apiCode) {
        return getApiAction(apiCode);
    }

    public static HttpAction fromBusinessCode(int code) {
        return getResultAction(code);
    }

    /** The retries of this chain before this one (0 the first time). */
    public static int retryCount(GreatWallHttp http) {
        return http.retries++;
    }

    private static Service service(Context context) {
        return new RpcClient(context).create(Service.class, HOST);
    }

    /** Initialises the component params.subCompId names; the listener hears the answer. */
    public void initComponent(Context context, Map params, ComponentCallback listener) {
        service(context).initComponent(params, new ComponentInitCallback(this, params, listener, context));
    }

    /** Reports a component's result; the callback gets the business answer. */
    public void request(Context context, Map params, Module component, RpcService.RpcCallback callback) {
        service(context).syncComponentState(params, new RetryingCallback(this, context, params, component, callback));
    }

    public void commitComponent(Context context, Map params, Module component, final RpcService.Callback<BaseData> callback) {
        request(context, params, component, new RpcService.RpcCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(java.io.IOException e) {
                callback.onFailure(e);
            }
        });
    }

    /** Reports the scene's end; the callback gets 0, 1 or 4 with {code, msg}. */
    public void submit(Context context, ResultCallback callback, Map params) {
        service(context).syncSceneResult(params, new SubmitResultCallback(this, context, callback, params));
    }

    public void commitGroup(Context context, ResultCallback callback, Map params) {
        submit(context, callback, params);
    }

    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public interface TraceApi extends RpcService {
        @ContentType(contentType = "application/json")
        @Tag("dd_velsaza_trace_upload")
        void upload(@ParamName("trace") String trace, RpcService.RpcCallback<String> callback);
    }

    /** Starts a scene: the gateway lists its components. */
    public interface Network extends RpcService {
        @ContentType(contentType = "application/json")
        @Tag("dd_velsaza_scene_start")
        void requestComponents(@ParamName("") Map<String, Object> params,
                               RpcService.RpcCallback<GreatWallResponse<StartSceneResponseData>> callback);
    }

    /** A scene's component requests. */
    public interface Service extends RpcService {
        @ContentType(contentType = "application/json")
        @Tag("dd_velsaza_component_init")
        void initComponent(@ParamName("") Map<String, Object> params,
                           RpcService.RpcCallback<GreatWallResponse<ComponentInitResponse>> callback);

        @ContentType(contentType = "application/json")
        @Tag("dd_velsaza_component_commit")
        void syncComponentState(@ParamName("") Map<String, Object> params,
                                RpcService.RpcCallback<GreatWallResponse<BaseData>> callback);

        @ContentType(contentType = "application/json")
        @Tag("dd_velsaza_scene_commit")
        void syncSceneResult(@ParamName("") Map<String, Object> params,
                             RpcService.RpcCallback<GreatWallResponse<BaseData>> callback);
    }
}
