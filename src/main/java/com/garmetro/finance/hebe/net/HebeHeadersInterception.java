/*
 * Interceptor that rebuilds each request passing through the chain with extra headers. It always
 * adds a fixed SDK version header, and adds a channel-id header only when UrlBuilder reports a
 * non-empty channel id. It then hands the rebuilt request on through chain.proceed and returns
 * that response.
 */
package com.garmetro.finance.hebe.net;

import android.text.TextUtils;

import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import lib.net.rpc.intercept.PostInertialTask;
import app.util7.UrlBuilder;

import java.io.IOException;

public class HebeHeadersInterception implements PostInertialTask<HttpRequest,HttpResponse> {

    @Override
    public HttpResponse intercept(PostInertialTask.Chain<HttpRequest,HttpResponse> chain) throws IOException {
        HttpRequest.RequestBuilder builder = chain.getRequest().newBuilder();
        builder.addHeader("x-sdk-version","1.0.1");
        if (TextUtils.isEmpty(UrlBuilder.getChannelId())) {
            return chain.proceed(builder.build());
        }
        else {
            builder.addHeader("hebe-channel-id", UrlBuilder.getChannelId());
            return chain.proceed(builder.build());
        }

    }

}
