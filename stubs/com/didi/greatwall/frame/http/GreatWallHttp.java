/*
 * The great-wall SDK's network entry (outside code, by this product's maker; not rebuilt): what
 * the brick manager and the scene trace call so far. a(context) is the SDK's set-up under its short
 * name: it keeps the application context. TraceApi posts a scene trace to the security gateway's
 * base (VelsaZaUrls.BASE_URL; the RPC layer points it at this machine), where the backend
 * stand-in keeps it (backend.GreatWallRoutes).
 */
package com.didi.greatwall.frame.http;

import android.content.Context;

import app.annotations.ParamName;
import app.annotations.Tag;
import app.net.rpc.RpcService;
import app.net.rpc.okhttp.annotation.ContentType;
import velsaza.net.VelsaZaUrls;

public class GreatWallHttp {
    public static final String traceBaseUrl = VelsaZaUrls.BASE_URL;

    public static Context context;

    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public interface TraceApi extends RpcService {
        @ContentType(contentType = "application/json")
        @Tag("dd_velsaza_trace_upload")
        void upload(@ParamName("trace") String trace, RpcService.RpcCallback<String> callback);
    }
}
