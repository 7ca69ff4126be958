package d.e.k.d;

import java.io.IOException;

/**
 * Stand-in for the RPC SDK's interceptor under the shortened name that the driving-box code calls
 * (outside code): one step of a call's chain; a_2 is the chain, whose a(request) sends the request
 * on (see app.rpc.Interceptor).
 */
public interface g_2<Q, R> {

    R intercept(a_2<Q, R> chain) throws IOException;

    interface a_2<Q, R> {
        Q getRequest();

        R a(Q request) throws IOException;
    }
}
