/*
 * Factory for the third and last RpcInterceptor provider; each call() returns a new
 * SignInterceptor.
 */
package app.factories;

import com.didi.security.wireless.adapter.SignInterceptor;

import java.util.concurrent.Callable;

public final class SignInterceptorProvider implements Callable<SignInterceptor> {
    @Override
    public SignInterceptor call() throws Exception {
        return new SignInterceptor();
    }
}
