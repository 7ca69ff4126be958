package lib.net.rpc.intercept;

import java.io.IOException;

import app.rpc.Interceptor;

/**
 * Stand-in for the RPC SDK's interceptor under the name the payment and debugging interceptors
 * implement (outside code): an {@link Interceptor} whose chain they take as {@code Chain} or as
 * {@code UpgradeCallback}; each form hands on to the other, so an implementation writes one.
 */
public interface PostInertialTask<Q, R> extends Interceptor<Q, R> {

    interface UpgradeCallback<Q, R> extends Chain<Q, R> {
    }

    @Override
    default R intercept(final Chain<Q, R> chain) throws IOException {
        return intercept(new UpgradeCallback<Q, R>() {
            @Override
            public Q getRequest() {
                return chain.getRequest();
            }

            @Override
            public R proceed(Q request) throws IOException {
                return chain.proceed(request);
            }
        });
    }

    default R intercept(UpgradeCallback<Q, R> chain) throws IOException {
        return intercept((Chain<Q, R>) chain);
    }
}
