/*
 * Stand-in for the sign-in SDK's network interceptor (outside code), one of the app-wide RPC
 * interceptors the service table lists. The sign-in ticket is put on each call by the app's own
 * CfRpcInterceptor; the SDK's own request decoration is not rebuilt, so this hands the call on.
 */
package com.didi.unifylogin.base.net;

import com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor;

import java.io.IOException;

import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;

public class LoginNetInterceptor implements HttpRpcInterceptor {
    @Override
    public HttpResponse intercept(Chain<HttpRequest, HttpResponse> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
