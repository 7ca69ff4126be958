// Stand-in for the face base SDK's business access interceptor (outside code): the access gateway
// it signs requests for can't be had, so requests go on as they are.
package com.didichuxing.dfbasesdk.http;

import java.io.IOException;

import app.rpc.Interceptor;

public class BizAccessInterceptor<Q, R> implements Interceptor<Q, R> {
    @Override
    public R intercept(Chain<Q, R> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
