/*
 * Factory for the second RpcInterceptor provider, between CfRpcInterceptor and SignInterceptor;
 * each call() builds a new LoginNetInterceptor.
 */
package app.factories;

import com.didi.unifylogin.base.net.LoginNetInterceptor;

import java.util.concurrent.Callable;

public final class LoginNetInterceptorProvider implements Callable<LoginNetInterceptor> {
    @Override
    public LoginNetInterceptor call() throws Exception {
        return new LoginNetInterceptor();
    }
}
