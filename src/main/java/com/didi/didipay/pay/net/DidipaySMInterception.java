/*
 * Encrypts request bodies and decodes response bodies for requests whose
 * x-digital-envelope-algorithm header equals GM_L3_DATA_STANDARD. The request body is read and
 * passed to DidipaySMUtils.transformSMData, whose first element becomes the new body and whose
 * second holds the key material as JSON. When the response carries the same header, its JSON
 * envelope is checked for a signature and encrypted data, then turned back into plain JSON with
 * the keys saved from the request. Requests without the header, and responses without it, pass
 * through as they are.
 */
package com.didi.didipay.pay.net;

import android.text.TextUtils;

import com.didi.didipay.pay.model.DidipaySMData;
import com.didi.didipay.pay.model.DidipaySMHttpModel;
import com.didi.didipay.pay.util.DidipaySMUtils;
import com.didi.didipay.pay.util.RavenUtils;
import com.google.gson.Gson;

import sdk.foundation.net.util.IoUtils;
import sdk.foundation.net.http.MediaType;
import sdk.foundation.net.http.entity.Body;
import sdk.foundation.net.http.entity.Header;
import sdk.foundation.net.http.entity.RequestBody;
import sdk.foundation.net.http.client.model.Request;
import sdk.foundation.net.http.client.model.Response;
import app.rpc.Interceptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国密数字信封拦截器
 * 通过数字签名进行完整性校验
 * 部分接口通过国密加解密进行安全传输
 *
 */
public class DidipaySMInterception implements Interceptor<Request, Response> {

    /**
     * 生成网络异常的json数据
     */
    private JSONObject generateErrorData() {
        // Substitute body used when decoding returns null: it has the errno and errmsg shape of an
        // ordinary reply, so callers parse it like any other error.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errno", -20000);
            jsonObject.put("errmsg", "网络异常");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A body of the given bytes with the content type of {@code typeOf}. getContent builds a fresh
     * stream on each call, so the body can be read more than once.
     */
    private static RequestBody bytesBody(final Body typeOf, final byte[] bytes) {
        return new RequestBody() {
            @Override
            public MediaType getContentType() {
                return typeOf.getContentType();
            }

            @Override
            public InputStream getContent() throws IOException {
                return new ByteArrayInputStream(bytes);
            }

            @Override
            public void close() throws IOException {

            }
        };
    }

    @Override
    public Response intercept(Interceptor.Chain<Request, Response> chain) throws IOException {
        Gson gson = new Gson();
        final Request request = chain.getRequest();
        String url = request.getUrl();
        if (hasSM(request)) {
            Request.Builder builder = chain.getRequest().newBuilder();
            // The original body stream is read fully here, which is why a new byte-backed body
            // replaces it below.
            byte[] dataByte = IoUtils.toByteArray(chain.getRequest().getBody().getContent());
            String requestStr = new String(dataByte);

            String[] newRequestStr = DidipaySMUtils.transformSMData(requestStr);
            if(newRequestStr == null) { // 国密加密失败降级执行
                return chain.proceed(request);
            }
            String encodeData = newRequestStr[0];

            // The key material is kept for this request only, since the response must be decoded
            // with the same zek and zak.
            DidipaySMData data = gson.fromJson(newRequestStr[1], DidipaySMData.class);

            // The encoded body keeps the original body's content type.
            RequestBody smBody = bytesBody(request.getBody(), encodeData.getBytes(StandardCharsets.UTF_8));
            builder.method(request.getMethod(), smBody);
            Response response = chain.proceed(builder.build());

            if (hasSM(response)) {
                // The bytes are kept so the raw body can be rebuilt and returned if the envelope
                // check below fails.
                byte[] responseByte = IoUtils.toByteArray(response.getBody().getContent());
                String responseStr = new String(responseByte);

                final DidipaySMHttpModel mModel = gson.fromJson(responseStr, DidipaySMHttpModel.class);

                // A reply that does not parse into the model or lacks either field is logged as
                // encryptError with the url and raw text, then returned with its original bytes.
                if (mModel == null || TextUtils.isEmpty(mModel.signature) || TextUtils.isEmpty(mModel.encryptData)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("url", url);
                    map.put("data", responseStr);
                    RavenUtils.trackEvent("encryptError", map);
                    return response.newBuilder().body(bytesBody(response.getBody(), responseByte)).build();
                }

                // Decodes using the signature, encryptKey and encryptData from the reply plus the
                // zek and zak from the request; a null result means decoding failed.
                JSONObject responseData = DidipaySMUtils.smDataTransformJson(mModel.signature, mModel.encryptKey, mModel.encryptData, data.getZek(), data.getZak());
                if (responseData == null) {
                    responseData = generateErrorData();
                }

                RequestBody responseSMBody = bytesBody(response.getBody(), responseData.toString().getBytes(StandardCharsets.UTF_8));
                return response.newBuilder().body(responseSMBody).build();
            } else {
                return response;
            }

        } else {
            return chain.proceed(request);
        }

    }

    /**
     * True only if some header has exactly this name and its value is GM_L3_DATA_STANDARD;
     * TextUtils.equals is case-sensitive, so a header name in different case does not match.
     */
    private boolean hasHead(List<Header> headers, String name) {
        for (Header header : headers) {
            if (TextUtils.equals(header.getName(), name)) {
                if (TextUtils.equals("GM_L3_DATA_STANDARD", header.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasSM(Request request) {
        return hasHead(request.getHeaders(), "x-digital-envelope-algorithm");
    }

    private boolean hasSM(Response response) {
        return hasHead(response.getHeaders(), "x-digital-envelope-algorithm");
    }

}
