package com.didi.didipay.pay.net;

import com.didi.didipay.pay.util.DidipayRiskUtil;

import java.io.IOException;
import java.util.Map;

import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.rpc.Interceptor;

/**
 * Adds the wallet token and the risk headers to every request of the wallet's verify service
 * before passing it down the chain.
 */
public class DidipayHeadersInterception implements Interceptor<HttpRequest, HttpResponse> {

    @Override
    public HttpResponse intercept(Chain<HttpRequest, HttpResponse> chain) throws IOException {
        HttpRequest.RequestBuilder builder = chain.getRequest().newBuilder();
        builder.addHeader("Authorization", DidipayVerifyHttpManager.getInstance().getToken());
        for (Map.Entry<String, String> entry : DidipayRiskUtil.getRiskParams().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }
}
