package app.net.rpc;

import java.io.IOException;

/**
 * Stand-in for the RPC SDK's service marker (outside code). An interface extending it is turned
 * into working calls by {@link app.rpc.core.ServiceFactory}; its last parameter, a callback, gets
 * the converted answer or the failure.
 */
public interface RpcService {

    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }

    interface RpcCallback<T> extends Callback<T> {
    }

    interface RpcListener<T> extends Callback<T> {
    }
}
