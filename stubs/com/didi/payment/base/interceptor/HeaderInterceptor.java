/* Stand-in for the pay SDK's request header interceptor (outside code; the SDK's header set is not
 * had): the sign requests carry the user's token and common params in their form, so the request
 * goes on as it is. */
package com.didi.payment.base.interceptor;

import java.io.IOException;

import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.rpc.Interceptor;

public class HeaderInterceptor implements Interceptor<HttpRequest, HttpResponse> {

    @Override
    public HttpResponse intercept(Chain<HttpRequest, HttpResponse> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
