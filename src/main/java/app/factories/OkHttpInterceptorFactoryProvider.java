/*
 * Factory for the second OkHttpSource provider, after RpcOkHttpInterceptor; each call() returns a
 * new OkHttpInterceptorFactory instance.
 */
package app.factories;

import app.net.rpc.okhttp.OkHttpInterceptorFactory;

import java.util.concurrent.Callable;

public final class OkHttpInterceptorFactoryProvider implements Callable<OkHttpInterceptorFactory> {
    @Override
    public OkHttpInterceptorFactory call() throws Exception {
        return new OkHttpInterceptorFactory();
    }
}
