package com.didi.didipay.pay.net;

import com.didi.didipay.pay.util.DidipayCommUtils;

import sdk.foundation.net.http.client.model.Request;
import sdk.foundation.net.http.client.model.Response;
import app.rpc.Interceptor;

import java.io.IOException;
import java.util.Map;

/**
 * 公共请求头拦截器: the wallet SDK's common params (DidipayCommUtils.getCommMap) go with each of
 * its requests as headers.
 */
public class DidipayHeadersInterception implements Interceptor<Request, Response> {

    @Override
    public Response intercept(Interceptor.Chain<Request, Response> chain) throws IOException {
        Request.Builder builder = chain.getRequest().newBuilder();
        for (Map.Entry<String, Object> e : DidipayCommUtils.getCommMap().entrySet()) {
            builder.addHeader(e.getKey(), String.valueOf(e.getValue()));
        }
        return chain.proceed(builder.build());
    }
}
