/*
 * Stand-in for the security SDK's request signer (outside code), one of the app-wide RPC
 * interceptors the service table lists. The signature is the SDK's own secret scheme and the
 * backend stand-in checks none, so this stand-in hands each call on unsigned and unchanged.
 */
package com.didi.security.wireless.adapter;

import com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor;

import java.io.IOException;

import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;

public class SignInterceptor implements HttpRpcInterceptor {
    @Override
    public HttpResponse intercept(Chain<HttpRequest, HttpResponse> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
