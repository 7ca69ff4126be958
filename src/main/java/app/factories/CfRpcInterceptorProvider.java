/*
 * Factory for the first RpcInterceptor provider, ahead of the login and sign interceptors; each
 * call() builds a new CfRpcInterceptor.
 */
package app.factories;

import com.garmetro.garvilix.global.net.CfRpcInterceptor;

import java.util.concurrent.Callable;

public final class CfRpcInterceptorProvider implements Callable<CfRpcInterceptor> {
    @Override
    public CfRpcInterceptor call() throws Exception {
        return new CfRpcInterceptor();
    }
}
