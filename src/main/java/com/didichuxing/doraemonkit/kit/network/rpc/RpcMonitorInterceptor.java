/*
 * Pass-through interceptor in the RPC chain. It hands the current request to proceed untouched and
 * returns whatever the rest of the chain produces, including thrown IOExceptions.
 */
package com.didichuxing.doraemonkit.kit.network.rpc;

import lib.net.rpc.intercept.PostInertialTask;
import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;

import java.io.IOException;

/**
 * RPC 监控拦截器，当前直接放行请求
 */
public class RpcMonitorInterceptor
        implements PostInertialTask<HttpRequest, HttpResponse> {

    @Override
    public HttpResponse intercept(UpgradeCallback<HttpRequest, HttpResponse> chain)
            throws IOException {
        // 进入拦截器链
        return chain.proceed(chain.getRequest());
    }

}
