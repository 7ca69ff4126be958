/*
 * Sends signed, form-encoded POST requests to one fixed HTTPS router endpoint for three methods:
 * vendor query, config query and info upload. Each public call builds the shared parameters with
 * createCommonParams and adds its own fields. It then joins the secret from four GatewayKeyParts
 * pieces, signs the sorted parameters with HMAC-MD5 through signParams, adds the sign and hands
 * the map to postHttps. postHttps returns the reply body as one string with its line breaks
 * dropped, or null when an error inside the connection block is caught and logged.
 */
package com.mobile.auth;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.mobile.auth.gatewayauth.GatewayKeyParts;

public class RouterApi {
    public static boolean enabled = true;

    /**
     * 供应商查询接口
     *
     * @param authInfo 终端信息
     * @return JSON
     * @throws IOException e
     */
    public static String queryVendor(String authInfo) throws IOException {
        // With debug logging on, the terminal info is logged before the request is sent.
        if (AuthLogger.isDebug()) {
            AuthLogger.log("getVordenList:" + authInfo);
        }
        Map<String, String> params = createCommonParams("alibaba.aliqin.pns.vendor.query");
        params.put("terminal_info", authInfo);
        // The secret joins the whole first part, the second part from index 2, the first 11
        // characters of the third and the fourth part from index 3. A part shorter than its cut
        // makes substring throw StringIndexOutOfBoundsException.
        String appSecret = GatewayKeyParts.getFirstPart()
                + GatewayKeyParts.getSecondPart().substring(2)
                + GatewayKeyParts.getThirdPart().substring(0, 11)
                + GatewayKeyParts.getFourthPart().substring(3);
        String sign = signParams(params, appSecret, "hmac");
        // sign is added only after signing, so it is never part of the string it signs.
        params.put("sign", sign);

        return postHttps(new URL("https://eco.taobao.com/router/rest"), params);
    }

    /**
     * SDK配置查询
     *
     * @param authInfo 终端信息
     * @return JSON
     * @throws IOException e
     */
    public static String queryConfig(String authInfo) throws IOException {
        if (AuthLogger.isDebug()) {
            AuthLogger.log("getSDKConfig:" + authInfo);
        }
        // Same flow as queryVendor, differing only in the method name sent.
        Map<String, String> params = createCommonParams("alibaba.aliqin.psc.query.config");
        params.put("terminal_info", authInfo);
        String appSecret = GatewayKeyParts.getFirstPart()
                + GatewayKeyParts.getSecondPart().substring(2)
                + GatewayKeyParts.getThirdPart().substring(0, 11)
                + GatewayKeyParts.getFourthPart().substring(3);
        String sign = signParams(params, appSecret, "hmac");
        params.put("sign", sign);

        return postHttps(new URL("https://eco.taobao.com/router/rest"), params);
    }

    /**
     * 上传信息
     *
     * @param authInfo 上传的信息
     * @return JSON
     * @throws IOException e
     */
    public static String uploadTrackInfo(String authInfo) throws IOException {
        if (AuthLogger.isDebug()) {
            AuthLogger.log("uploadUserTrackInfo:" + authInfo);
        }
        Map<String, String> params = createCommonParams("alibaba.aliqin.pns.info.upload");
        // upload_info and customer_id are added before signParams runs, so both are covered by the
        // signature.
        params.put("upload_info", authInfo);
        params.put("customer_id", "YOUR_CUSTOMER_ID");
        String appSecret = GatewayKeyParts.getFirstPart()
                + GatewayKeyParts.getSecondPart().substring(2)
                + GatewayKeyParts.getThirdPart().substring(0, 11)
                + GatewayKeyParts.getFourthPart().substring(3);

        String sign = signParams(params, appSecret, "hmac");
        params.put("sign", sign);

        return postHttps(new URL("https://eco.taobao.com/router/rest"), params);
    }

    /**
     * These parameters are shared by every request, and method selects the remote operation. The
     * "hmac" sign_method sent here has to agree with the signMethod each caller passes to
     * signParams.
     */
    public static Map<String, String> createCommonParams(String method) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", method);
        params.put("app_key", "YOUR_APP_KEY");
        // Second precision, formatted in the device's default time zone; a new formatter is built
        // per call.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("format", "json");
        params.put("v", "2.0");
        params.put("sign_method", "hmac");
        return params;
    }


    /**
     * Any exception inside the connection block is caught and logged, and null is returned; the
     * caller has to handle a null reply.
     */
    public static String postHttps(URL url, Map<String, String> map) throws IOException {
        String body = buildQueryString(map, "utf-8");
        // A null body, from an empty or null map, results in zero bytes being written.
        byte[] content = new byte[0];
        if (body != null) {
            content = body.getBytes("utf-8");
        }

        HttpsURLConnection conn = null;
        OutputStream out = null;
        String rsp = null;
        SSLContext sslCtx = null;
        try {
            sslCtx = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            AuthLogger.log(ExceptionFormatter.format(e));
        }

        try {
            // Null key and trust manager arguments make the context use the platform's default
            // managers.
            sslCtx.init(null, null, new SecureRandom());
        } catch (KeyManagementException e) {
            AuthLogger.log(ExceptionFormatter.format(e));
        }
        SSLSocketFactory ssf = sslCtx.getSocketFactory();
        InputStream input = null;
        InputStreamReader r = null;
        BufferedReader reader = null;
        try {
            conn = (HttpsURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setSSLSocketFactory(ssf);
            // Connect and read each time out after 3000 ms; a timeout is caught below and the
            // method returns null.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestProperty("Host", url.getHost());
            conn.setRequestProperty("Accept", "text/xml,text/javascript");
            conn.setRequestProperty("User-Agent", "top-sdk-java");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            conn.connect();

            out = conn.getOutputStream();
            out.write(content);
            // Reading the input stream sends the request. A status of 400 or more makes
            // getInputStream throw IOException, which is logged, so an error reply's body is never
            // returned.
            input = conn.getInputStream();
            r = new InputStreamReader(input, "utf-8");
            reader = new BufferedReader(r);

            StringBuffer strBufFromStream = new StringBuffer();
            // Lines are joined without separators, so a reply of "a\nb" comes back as "ab".
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                } else {
                    strBufFromStream.append(line);
                }
            }
            rsp = new String(strBufFromStream);
        } catch (Exception e) {
            AuthLogger.log(ExceptionFormatter.format(e));
        } finally {
            // Streams are closed even after a failure, but a close that throws IOException
            // propagates to the caller.
            if (input != null) {
                input.close();
            }

            if (r != null) {
                r.close();
            }

            if (reader != null) {
                reader.close();
            }

            if (out != null) {
                out.close();
            }

            if (conn != null) {
                conn.disconnect();
            }

        }
        if (AuthLogger.isDebug()) {
            AuthLogger.log("callHttpsApi:" + rsp);
        }
        return rsp;
    }

    /**
     * MessageDigest produces a 16-byte digest. A missing algorithm is rethrown as IOException, so
     * callers deal with one exception type.
     */
    public static byte[] md5(byte[] data) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return digest.digest(data);
        } catch (GeneralSecurityException ex) {
            throw new IOException(ex.toString());
        }
    }

    public static byte[] md5OfUtf8(String s) throws IOException {
        return md5(s.getBytes("utf-8"));
    }

    /**
     * Key and data are both UTF-8 encoded, and the HmacMD5 result is 16 bytes, which toHex turns
     * into 32 characters.
     */
    public static byte[] hmacMd5(String data, String key) throws IOException {
        try {
            SecretKey secretKey = new SecretKeySpec(key.getBytes("utf-8"), "HmacMD5");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            return mac.doFinal(data.getBytes("utf-8"));
        } catch (GeneralSecurityException ex) {
            throw new IOException(ex.toString());
        }
    }

    /**
     * Each byte is masked to 0..255 and padded to two upper-case hex digits: byte -1 gives "FF"
     * and byte 10 gives "0A".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < bytes.length; ++i) {
            String hex = Integer.toHexString(255 & bytes[i]);
            if (hex.length() == 1) {
                sb.append("0");
            }

            sb.append(hex.toUpperCase());
        }

        return sb.toString();
    }

    /**
     * Returns false for null, "" or "  \t", and true as soon as any non-whitespace character is
     * found, for example " a".
     */
    public static boolean isNotBlank(String s) {
        if (s != null) {
            int iCount = s.length();
            if (iCount != 0) {
                for (int i = 0; i < iCount; ++i) {
                    if (!Character.isWhitespace(s.charAt(i))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Keys are sorted and each non-blank key is joined directly to its value, so {format=json,
     * app_key=k} gives "app_keykformatjson". With "hmac" that string is HMAC-MD5'd using md5Salt
     * as key, and any other method MD5s it with the salt around it. The result is returned as
     * upper-case hex.
     */
    public static String signParams(Map<String, String> params, String md5Salt, String signMethod) throws IOException {
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder query = new StringBuilder();
        // Only the "md5" method puts the salt at the front; the else branch below also appends it.
        if ("md5".equals(signMethod)) {
            query.append(md5Salt);
        }

        String[] sortedKeys = keys;
        int count = keys.length;

        for (int index = 0; index < count; ++index) {
            String key = sortedKeys[index];
            String value = params.get(key);
            // Entries with a blank key or value are left out of the signature, matching
            // buildQueryString, which also drops them from the body.
            if (isNotBlank(key) && isNotBlank(value)) {
                query.append(key).append(value);
            }
        }

        byte[] bytes = null;
        if ("hmac".equals(signMethod)) {
            bytes = hmacMd5(query.toString(), md5Salt);
        } else {
            bytes = md5OfUtf8(query.append(md5Salt).toString());
        }

        return toHex(bytes);
    }

    /**
     * Joins the non-blank entries as name=value pairs with "&" and URL-encodes only the values, so
     * {a="x y", b=""} gives "a=x+y". A HashMap sets the pair order, and a null or empty map
     * returns null.
     */
    public static String buildQueryString(Map<String, String> params, String encoding) throws IOException {
        if (params != null && !params.isEmpty()) {
            StringBuilder query = new StringBuilder();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            boolean hasParam = false;
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String name = entry.getKey();
                String value = entry.getValue();
                if (isNotBlank(name) && isNotBlank(value)) {
                    if (hasParam) {
                        query.append("&");
                    } else {
                        hasParam = true;
                    }

                    query.append(name).append("=").append(URLEncoder.encode(value, encoding));
                }
            }

            return query.toString();
        } else {
            return null;
        }
    }
}
