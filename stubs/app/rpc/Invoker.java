package app.rpc;

import java.io.IOException;

/**
 * Stand-in for the RPC SDK's call (outside code): one request sent through a client, either
 * waited for ({@link #execute}) or answered later to a callback ({@link #enqueue}).
 */
public interface Invoker<Q extends Request, R extends Response> {

    Q getRequest();

    R execute() throws IOException;

    void enqueue(Callback<Q, R> callback);

    interface Callback<Q, R> {
        void onSuccess(R response);

        void onFailure(Q request, IOException e);
    }
}
