package app.rpc;

import java.io.IOException;

/**
 * Stand-in for the RPC SDK's interceptor type (outside code), named by {@code @Interceptors}: one
 * step of a call's chain that may change the request before it goes on and the response after.
 */
public interface Interceptor<Q, R> {

    R intercept(Chain<Q, R> chain) throws IOException;

    interface Chain<Q, R> {
        Q getRequest();

        R proceed(Q request) throws IOException;
    }
}
