/*
 * Process-wide HTTP client that builds one RPC client from an HttpConfig and sends downloads and
 * POST requests through it asynchronously. Each request method merges headers, builds an
 * HttpRequest tagged with its URL and enqueues it with a callback object from this package. Those
 * callbacks come back through the static dispatch methods into the private parsing code, which
 * turns a 200 response into a JSONObject or String and anything else into an HttpError. The
 * context, config and client set by init are shared by every later call, so init must run before
 * any request.
 */
package app.pay.http.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.payment.base.R;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.HttpLogInterceptor;

import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.net.rpc.http.engine.base.HttpRpcClient;
import app.net.rpc.io.StreamReader;
import app.net.rpc.service.RpcClient;
import app.net.rpc.service.RpcClientFactory;
import app.pay.http2.Constants;
import app.pay.http2.DownloadListener;
import app.pay.http2.HttpClient;
import app.pay.http2.HttpConfig;
import app.pay.http2.ResponseCallback;
import shared.core.pay.base.util.PayLogUtil;
import vendor.common.foundation.util.tracker.PayTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpClientImpl implements HttpClient {

    /**
     * Application context, used to look up the localized network error message.
     */
    private Context context;
    private HttpConfig config;
    private RpcClient<HttpRequest, HttpResponse> client;

    /**
     * Holder class: the JVM creates INSTANCE only on the first getInstance call, and class
     * initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final HttpClientImpl INSTANCE = new HttpClientImpl();
    }

    public static HttpClientImpl getInstance() {
        return HttpClientImpl.SingletonHolder.INSTANCE;
    }

    private HttpClientImpl() {
    }

    @Override
    public void init(Context context, @NonNull HttpConfig config) {
        this.config = config;
        // The application context is kept rather than the caller's, so an Activity passed in is
        // not held by the singleton.
        this.context = context.getApplicationContext();
        // Builds on the factory's https client with this config's hostname verifier and timeouts
        // plus a logging interceptor; calling init again replaces both config and client.
        client = ((HttpRpcClient) new RpcClientFactory(context).getRpcClient("https")).newBuilder()
                .setConfig(UpgradeConfig.clientConfig())
                .setHostnameVerifier(config.hostnameVerifier)
                .addInterceptor(new HttpLogInterceptor())
                .setConnectTimeout(config.connectTimeout)
                .setReadTimeout(config.readTimeout)
                .setWriteTimeout(config.writeTimeout)
                .build();
    }

    @Override
    public void download(String url, String fileName, DownloadListener listener) {
        // Downloads send only the configured headers, not per-call ones.
        HttpRequest request = new HttpRequest.Builder()
                .setHeaders(UpgradeConfig.toHeaders(config.headers))
                .setUrl(url)
                .setTag((Object) url)
                .build();
        client.newCall(request)
                .enqueue(new DownloadCallbackImpl(HttpClientImpl.this, listener, fileName));
    }

    @Override
    public void post(String url, Map<String, String> extInfoMap, Map<String, Object> paramsMap, ResponseCallback callback) {
        // Same as postWithExtra with no extra map.
        postWithExtra(url, extInfoMap, null, paramsMap, callback);
    }

    @Override
    public void postWithExtra(String url, Map<String, String> extInfoMap, Map<String, Object> extraMap, Map<String, Object> paramsMap, ResponseCallback callback) {
        // Configured headers go in first and per-call ones after, so a per-call value wins for the
        // same key: config {a=1} with extInfoMap {a=2} sends a=2. Null or empty maps are skipped.
        Map<String, String> extInfos = new HashMap<>();
        if (this.config.headers != null && !this.config.headers.isEmpty()) {
            extInfos.putAll(this.config.headers);
        }
        if (extInfoMap != null && !extInfoMap.isEmpty()) {
            extInfos.putAll(extInfoMap);
        }

        HttpRequest request = new HttpRequest.Builder()
                .setHeaders(UpgradeConfig.toHeaders(extInfos))
                .post(UpgradeConfig.createBody(url, extraMap), UpgradeConfig.createParams(paramsMap))
                .setTag((Object) url)
                .build();
        client.newCall(request).enqueue(new JsonBodyCallback(HttpClientImpl.this, callback));
    }

    @Override
    public void postRaw(String url, Map<String, String> extInfoMap, Map<String, Object> paramsMap, final ResponseCallback callback) {
        Map<String, String> extInfos = new HashMap<>();
        if (this.config.headers != null && !this.config.headers.isEmpty()) {
            extInfos.putAll(this.config.headers);
        }
        if (extInfoMap != null && !extInfoMap.isEmpty()) {
            extInfos.putAll(extInfoMap);
        }

        HttpRequest request = new HttpRequest.Builder()
                .setHeaders(UpgradeConfig.toHeaders(extInfos))
                .post(UpgradeConfig.createBody(url, paramsMap))
                .setTag((Object) url)
                .build();
        // Same request as postJson; only the callback differs, delivering the body as a String
        // rather than a JSONObject.
        client.newCall(request).enqueue(new RawCallback(HttpClientImpl.this, callback));
    }

    @Override
    public void postJson(String url, Map<String, String> extInfoMap, Map<String, Object> paramsMap, final ResponseCallback callback) {
        Map<String, String> extInfos = new HashMap<>();
        if (this.config.headers != null && !this.config.headers.isEmpty()) {
            extInfos.putAll(this.config.headers);
        }
        if (extInfoMap != null && !extInfoMap.isEmpty()) {
            extInfos.putAll(extInfoMap);
        }

        HttpRequest request = new HttpRequest.Builder()
                .setHeaders(UpgradeConfig.toHeaders(extInfos))
                .post(UpgradeConfig.createBody(url, paramsMap))
                .setTag((Object) url)
                .build();
        client.newCall(request).enqueue(new JsonCallback(HttpClientImpl.this, callback));
    }

    // Entry points for the callback classes of this package
    public static void dispatchJson(HttpClientImpl owner, HttpResponse result, ResponseCallback callback) {
        owner.parseJson(result, callback);
    }

    public static void dispatchRaw(HttpClientImpl owner, HttpResponse result, ResponseCallback callback) {
        owner.parseRaw(result, callback);
    }

    public static void dispatchError(HttpClientImpl owner, HttpError error, ResponseCallback callback) {
        owner.notifyError(error, callback);
    }

    private void parseJson(HttpResponse response, ResponseCallback callback) {
        // Nothing is reported when there is no callback, and a null response is dropped as well.
        if (callback == null || response == null) {
            return;
        }
        // Only status 200 counts as success; any other status, including other 2xx codes, becomes
        // STATUS_ERROR with the localized network error text.
        if (response.getStatus() == 200) {
            try {
                // The whole body is read to a string before parsing, so a non-JSON body throws
                // here and falls into the catch.
                String stringBody = new StreamReader().readString(response.getEntity().getContent());
                JSONObject resultObj = new JSONObject(stringBody);
                callback.onSuccess(resultObj);
            } catch (Exception e) {
                PayLogUtil.logError("PayBase", "HttpManager", "parse response failed", e);
                // The failure is tracked with the request URL, or an empty string when the
                // response carries no request; the callback then gets PARSE_ERROR with a null
                // message.
                PayTracker.getInstance().trackError("RESPONSE_DATA_ERROR", "parse response failed", null).addParam("url", response.getRequest() == null ? "" : response.getRequest().getUrl()).setErrorType(0).setException(e).report();
                notifyError(new HttpError(Constants.ErrorCodes.PARSE_ERROR, null), callback);
            }
        } else {
            notifyError(new HttpError(Constants.ErrorCodes.STATUS_ERROR, context.getResources().getString(R.string.pay_base_network_error)), callback);
        }
    }

    /**
     * Same status and error handling as parseJson, but the body is handed over as a plain String,
     * so only reading it can fail.
     */
    private void parseRaw(HttpResponse response, ResponseCallback callback) {
        if (callback == null || response == null) {
            return;
        }
        if (response.getStatus() == 200) {
            try {
                String result = new StreamReader().readString(response.getEntity().getContent());
                callback.onSuccess(result);
            } catch (Exception e) {
                PayLogUtil.logError("PayBase", "HttpManager", "parse response failed", e);
                PayTracker.getInstance().trackError("RESPONSE_DATA_ERROR", "parse response failed", null).addParam("url", response.getRequest() == null ? "" : response.getRequest().getUrl()).setErrorType(0).setException(e).report();
                notifyError(new HttpError(Constants.ErrorCodes.PARSE_ERROR, null), callback);
            }
        } else {
            notifyError(new HttpError(Constants.ErrorCodes.STATUS_ERROR, context.getResources().getString(R.string.pay_base_network_error)), callback);
        }
    }

    private void notifyError(HttpError error, ResponseCallback callback) {
        // Drops the error silently if either argument is null.
        if (callback == null || error == null) {
            return;
        }
        callback.onFailure(error);
    }

    /**
     * Static accessor so the callback classes can build error messages from the context that init
     * stored; it is null before init.
     */
    public static Context getContext(HttpClientImpl owner) {
        return owner.context;
    }
}
