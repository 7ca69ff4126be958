/*
 * Sends HTTP requests on behalf of hybrid pages. fetch turns nested JSON headers and data into
 * Java maps and lists. It then derives a per-call client with an optional timeout, adds
 * pass-through headers, carry headers and a bridge marker, and builds either a GET URL with a
 * query string or a POST form body. The call is enqueued, and GatewayCallback receives the
 * response along with this module and the page's callback. A method other than get or post sets
 * neither a URL nor a body.
 */
package com.garmetro.garvilix.hybrid.module.net;

import android.net.Uri;
import android.text.TextUtils;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.hybrid.module.AbstractHybridModule;

import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import net.jalvovia.body.Body;
import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.net.rpc.okhttp.HttpRpcClient;
import app.rpc.core.ServiceFactory;
import app.gateway.AmGateway;
import app.gateway.params.AmConfig;
import app.hybrid.cache.ModuleName;
import lib.client.app.hybrid.bridge.net.FormBody;
import lib.client.app.hybrid.bridge.net.FormParams;
import lib.client.app.hybrid.bridge.net.GatewayCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleName("XJCFGatewayRequest")
public class GatewayRequest extends AbstractHybridModule {

    /**
     * Matched with equalsIgnoreCase, so "GET" and "Post" both select a branch.
     */
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";

    /**
     * Obtained once per module. Each request calls newBuilder on it, so per-request timeouts go on
     * the derived client.
     */
    public final HttpRpcClient mClient;

    public GatewayRequest(HybridContext hybridContext) {
        super(hybridContext);
        ServiceFactory sf = new ServiceFactory(CFGlobalApplicationInitDelegate.getAppContext());
        mClient = sf.getClient("http");
    }

    private void thanosRequest(String host, String path, String method, Map<String, Object> headers,
            Map<String, Object> params, JSONObject carry, long timeout,
            JsCallback2 callback) {
        HttpRpcClient.Builder clientBuilder = mClient.newBuilder();
        // A timeout of 0 or less, which is what fetch passes when the key is absent, keeps the
        // client's settings; otherwise one value sets the connect, read and write timeouts.
        if (timeout > 0) {
            clientBuilder.setConnectTimeout(timeout);
            clientBuilder.setReadTimeout(timeout);
            clientBuilder.setWriteTimeout(timeout);
        }

        HttpRequest.RequestBuilder httpBuilder = new HttpRequest.RequestBuilder();
        addHeaders(headers, carry, httpBuilder);
        addHttpBody(host, path, method, params, carry, httpBuilder);

        HttpRequest request = httpBuilder.build();
        HttpRpcClient client = clientBuilder.build();
        client.newCall(request).enqueue(new GatewayCallback(this, callback));
    }

    // 请求头透传
    private void addHeaders(Map<String, Object> headerMaps, JSONObject carry,
            HttpRequest.RequestBuilder builder) {
        // 透传header
        Map<String, Object> trustHeaderMap = new HashMap<>();
        // Null values are skipped in the loop below because calling toString on them would throw.
        trustHeaderMap.putAll(headerMaps);
        for (Map.Entry<String, Object> header : trustHeaderMap.entrySet()) {
            if (header.getValue() == null) {
                continue;
            }
            builder.addHeader(header.getKey(), header.getValue().toString());
        }

        // 携带业务参数
        Iterator<String> iterator = carry.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            builder.addHeader("header_switch_" + key, carry.optString(key));
        }

        // 标记来自hybrid调用
        builder.addHeader("header_switch_bridge", "true");
    }

    private void addHttpBody(String host, String path, String method, Map<String, Object> params,
            JSONObject carry, HttpRequest.RequestBuilder builder) {
        // Both null and an empty string fall back to get.
        method = TextUtils.isEmpty(method) ? METHOD_GET : method;
        Map<String, Object> trustBodyMap = new HashMap<>();
        // 需要时透传选中的cityId，值为-1时不传
        if (carry.optBoolean("selectedCityId")) {
            long trustCityId = AmGateway.getInstance().getCityId();
            if (trustCityId != -1) {
                trustBodyMap.put("cityId", String.valueOf(trustCityId));
            }
        }
        trustBodyMap.putAll(params);
        if (METHOD_GET.equalsIgnoreCase(method)) {
            String baseUrl = createBaseUrl(host, path);
            baseUrl = createGetRequestUrl(baseUrl, trustBodyMap);
            builder.getAt(baseUrl);
        } else if (METHOD_POST.equalsIgnoreCase(method)) {
            String baseUrl = createBaseUrl(host, path);
            builder.postAt(baseUrl, parsePostEntity(trustBodyMap));
        }
    }

    /**
     * Joins host and path with one slash when the host ends in at most one slash: "h/" and "p"
     * give "h/p". An empty host falls back to AmConfig.amHost, and an empty path just trims the
     * host's trailing slash.
     */
    private String createBaseUrl(String host, String path) {
        String baseUrl = host;
        if (TextUtils.isEmpty(baseUrl)) {
            //三方或者用的默认域名
            baseUrl = AmConfig.amHost;
        }
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        if (!TextUtils.isEmpty(path) && !path.startsWith("/")) {
            path = "/" + path;
        }
        baseUrl = baseUrl + path;
        return baseUrl;
    }

    /**
     * Appends URI-encoded key=value pairs, skips null values, then drops the final "&". For
     * example, "h/p?x=1" with {a:"b c"} gives "h/p?x=1&a=b%20c". Pair order follows HashMap
     * iteration, nested lists or maps are sent in their toString form, and with no pairs the URL
     * comes back unchanged.
     */
    private String createGetRequestUrl(String url, Map<String, Object> param) {
        StringBuilder query = new StringBuilder();
        for (String key : param.keySet()) {
            Object value = param.get(key);
            if (value == null) {
                continue;
            }
            query.append(Uri.encode(key)).append("=").append(Uri.encode(value.toString())).append("&");
        }

        String result = query.toString();
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
            url += url.lastIndexOf("?") != -1 ? "&" + result : "?" + result;
        }

        return url;
    }

    /**
     * 创建一个表单请求体
     */
    private Body parsePostEntity(Map<String, Object> param) {
        FormParams params = new FormParams();
        return new FormBody(this, params, param);
    }

    /**
     * Converts recursively: nested arrays become lists and nested objects become maps. Elements
     * for which opt returns Java null are skipped.
     */
    private List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object val = array.opt(i);
            if (val == null) {
                continue;
            }
            if (val instanceof JSONArray) {
                val = toList((JSONArray) val);
            } else if (val instanceof JSONObject) {
                val = toMap((JSONObject) val);
            }
            list.add(val);
        }

        return list;
    }

    private Map<String, Object> toMap(JSONObject jsonObject) {
        Map<String, Object> keyValues = new HashMap<>();
        // A null object gives an empty map, so fetch can pass optJSONObject results straight in,
        // and an absent headers or data key adds nothing.
        if (jsonObject == null) {
            return keyValues;
        }
        Iterator<String> keys = jsonObject.keys();
        String key = "";
        Object value = null;

        while (keys.hasNext()) {
            key = keys.next();
            value = jsonObject.opt(key);
            if (value == null) {
                continue;
            }
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            keyValues.put(key, value);
        }
        return keyValues;
    }

    @BridgeMethod("fetch")
    public void fetch(JSONObject param, final JsCallback2 fun) {
        String host = param.optString("host");
        String path = param.optString("path");
        String method = param.optString("method");
        Map<String, Object> headers = toMap(param.optJSONObject("headers"));
        Map<String, Object> params = toMap(param.optJSONObject("data"));
        // Replaced by an empty object because addHeaders and addHttpBody call methods on carry
        // directly.
        JSONObject carry = param.optJSONObject("carry");
        if (carry == null) {
            carry = new JSONObject();
        }
        // optLong gives 0 when the key is absent, which keeps the client's timeouts.
        long timeout = param.optLong("timeout");
        thanosRequest(host, path, method
                , headers, params, carry
                , timeout, fun);
    }
}
