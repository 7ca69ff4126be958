package app.sdk.base.intercept;

import app.rpc.Interceptor;

/**
 * Stand-in for the RPC SDK's interceptor under the name the app's interceptors implement and
 * register with (outside code): the interceptor type of {@link Interceptor}, with its Chain.
 */
public interface RpcInterceptor<Q, R> extends Interceptor<Q, R> {
}
