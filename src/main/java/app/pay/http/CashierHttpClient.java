/*
 * Prepares what the cashier needs for HTTPS calls: a fixed set of default headers, a request
 * builder from ServiceFactory, and a URL-encoded query string. The request builder always gets a
 * PayHostnameVerifier, and it also gets a TLS socket factory built on PayTrustManager when the
 * feature flag is on. The query string merges a caller's map with the readable fields of any
 * object, then joins the result as key=value pairs. No state is kept between calls.
 */
package app.pay.http;

import android.content.Context;
import android.text.TextUtils;

import net.jalvovia.body.BasicHeader;
import net.jalvovia.body.Header;
import app.net.rpc.okhttp.RequestBuilder2;
import app.rpc.core.ServiceFactory;
import pay.util.PayFeatureFlags;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class CashierHttpClient {
    public static final String CASHIER_VERSION = "5.2.10";
    public static final String CONTENT_TYPE_JSON = "application/json";
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

    /**
     * Returns "" for null or empty input, so an empty value still yields "key=". If UTF-8 is
     * unavailable, the raw string is returned unencoded. Spaces become "+", so "a b&c" gives
     * "a+b%26c".
     */
    private String urlEncode(String str) {
        if (TextUtils.isEmpty(str)) return "";
        try {
            return URLEncoder.encode(str, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    private HostnameVerifier createHostnameVerifier() {
        return new PayHostnameVerifier(this);
    }

    /**
     * Both exceptions are only printed, so the caller gets null when the TLS context cannot be
     * created or initialized. Passing null key managers means no client certificate is offered.
     */
    public SSLSocketFactory createSslSocketFactory() {
        TrustManager[] trustManagers = new TrustManager[]{new PayTrustManager(this)};
        SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            factory = sslContext.getSocketFactory();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return factory;
    }

    public Iterable<Header> getDefaultHeaders() {
        ArrayList<Header> headers = new ArrayList<Header>();
        headers.add(new BasicHeader("Cache-Control", "no-cache"));
        headers.add(new BasicHeader("Content-Type", "application/json"));
        headers.add(new BasicHeader("Accept", "*/*"));
        // Repeats the CASHIER_VERSION value as a literal rather than referencing the constant.
        headers.add(new BasicHeader("DidiCashier-Version", "5.2.10"));
        return headers;
    }

    public RequestBuilder2 createRequestBuilder(Context context) {
        ServiceFactory serviceFactory = new ServiceFactory(context);
        RequestBuilder2 requestBuilder = (RequestBuilder2)serviceFactory.create("https");
        // The flag is read on every call. The custom socket factory is added only in this branch.
        if (PayFeatureFlags.isDriverNetSecurityEnabled()) {
            return requestBuilder.newBuilder().sslSocketFactory(this.createSslSocketFactory()).hostnameVerifier(this.createHostnameVerifier()).build();
        }
        requestBuilder = requestBuilder.newBuilder().hostnameVerifier(this.createHostnameVerifier()).build();
        return requestBuilder;
    }

    /**
     * Field values are added after the map is copied, so a field named like a map key overwrites
     * it. For example, map {a=1} and an object with a="2" and b=3 give "a=2&b=3" in HashMap order.
     */
    public String buildQueryString(Map<String, String> map, Object param, Context context) throws IllegalAccessException {
        HashMap<String, String> allParams = new HashMap<String, String>();
        allParams.putAll(map);
        collectFields(param, allParams);
        return joinParams(allParams);
    }

    private String joinParams(Map<String, String> map) {
        // Pair order follows HashMap iteration, not insertion. Keys are not encoded; only values
        // are.
        if (map == null || map.size() == 0) return "";
        Set<String> keySet = map.keySet();
        StringBuilder str = new StringBuilder();
        for (String item : keySet) {
            str.append(item).append("=").append(this.urlEncode(map.get(item))).append("&");
        }
        // Removes the trailing "&". The size check above guarantees at least one pair was added.
        return str.deleteCharAt(str.length() - 1).toString();
    }

    private void collectFields(Object ob, Map<String, String> param) throws IllegalAccessException {
        if (ob != null) {
            // Only fields declared on the runtime class itself are read, not inherited ones.
            Field[] fields = ob.getClass().getDeclaredFields();
            if (fields == null || fields.length <= 0) return;

            for (int i = 0 ; i < fields.length; i++) {
                Field field = fields[i];
                // Allows private fields to be read; without it, field.get would throw
                // IllegalAccessException.
                field.setAccessible(true);
                int modifiers = field.getModifiers();
                // skip fields that are both final and static
                if ((modifiers | 16 | 8) != modifiers) {
                    Object value = field.get(ob);
                    // Values whose toString is empty are skipped. Boxed primitives pass through,
                    // so an int 0 is sent as "0".
                    if (value != null && !TextUtils.isEmpty(value.toString())) {
                        param.put(field.getName(), "" + value);
                    }
                }
            }
        }
    }
}
