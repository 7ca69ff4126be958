package com.didichuxing.foundation.net.rpc.http;

import java.io.IOException;

import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.sdk.base.intercept.RpcInterceptor;
import d.e.k.c.b.a.l_2;
import d.e.k.c.b.a.n_2;
import d.e.k.d.g_2;

/**
 * Stand-in for the RPC SDK's HTTP interceptor (outside code): an interceptor of {@link HttpRequest}
 * and {@link HttpResponse}. The app's interceptors write it under the full names or under the
 * shortened ones (the driving box); each form hands on to the other, so an implementation writes
 * one of the two and runs in any chain of the RPC layer.
 */
public interface HttpRpcInterceptor extends RpcInterceptor<HttpRequest, HttpResponse>, g_2<l_2, n_2> {

    @Override
    default HttpResponse intercept(final Chain<HttpRequest, HttpResponse> chain) throws IOException {
        return intercept(new g_2.a_2<l_2, n_2>() {
            @Override
            public l_2 getRequest() {
                return new l_2(chain.getRequest());
            }

            @Override
            public n_2 a(l_2 request) throws IOException {
                return new n_2(chain.proceed(request.request));
            }
        }).response;
    }

    @Override
    default n_2 intercept(final g_2.a_2<l_2, n_2> chain) throws IOException {
        return new n_2(intercept(new Chain<HttpRequest, HttpResponse>() {
            @Override
            public HttpRequest getRequest() {
                return chain.getRequest().request;
            }

            @Override
            public HttpResponse proceed(HttpRequest request) throws IOException {
                return chain.a(new l_2(request)).response;
            }
        }));
    }
}
