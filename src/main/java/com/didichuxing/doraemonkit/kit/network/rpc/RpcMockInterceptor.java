/*
 * Interceptor in the RPC chain that adds nothing. It forwards the chain's current request
 * unchanged, returns the downstream response and lets any IOException propagate.
 */
package com.didichuxing.doraemonkit.kit.network.rpc;

import lib.net.rpc.intercept.PostInertialTask;
import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;

import java.io.IOException;

/**
 * RPC Mock 拦截器，当前直接放行请求
 */
public class RpcMockInterceptor
        implements PostInertialTask<HttpRequest, HttpResponse> {

    @Override
    public HttpResponse intercept(UpgradeCallback<HttpRequest, HttpResponse> chain)
            throws IOException {

        // 进入拦截器链
        return chain.proceed(chain.getRequest());
    }

}
