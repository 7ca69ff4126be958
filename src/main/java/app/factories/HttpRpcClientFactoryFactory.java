/*
 * Builds a new HttpRpcClientFactory with its no-argument constructor, so each call returns a
 * distinct object.
 */
package app.factories;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化HttpRpcClientFactory。
 */
public final class HttpRpcClientFactoryFactory implements Callable<HttpRpcClientFactory> {
    /**
     * Any exception thrown by the constructor propagates to the caller unchanged.
     */
    @Override
    public HttpRpcClientFactory call() throws Exception {
        return new HttpRpcClientFactory();
    }
}
