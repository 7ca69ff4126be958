// Stand-in for the face base SDK's request signer (outside code): the gateway that checks the
// signature can't be had, so requests go on as they are.
package com.didichuxing.dfbasesdk.interceptor;

import java.io.IOException;

import app.rpc.Interceptor;

public class SignerRpcInterceptor<Q, R> implements Interceptor<Q, R> {
    @Override
    public R intercept(Chain<Q, R> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
