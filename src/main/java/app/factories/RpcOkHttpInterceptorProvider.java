/*
 * Factory for the first OkHttpSource provider, ahead of OkHttpInterceptorFactory; each call()
 * returns a new RpcOkHttpInterceptor.
 */
package app.factories;

import app.net.rpc.okhttp.RpcOkHttpInterceptor;

import java.util.concurrent.Callable;

public final class RpcOkHttpInterceptorProvider implements Callable<RpcOkHttpInterceptor> {
    @Override
    public RpcOkHttpInterceptor call() throws Exception {
        return new RpcOkHttpInterceptor();
    }
}
