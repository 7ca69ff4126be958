package d.e.k.d;

import android.content.Context;

import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;

/**
 * Stand-in for the RPC SDK's service factory under the shortened name that the driving-box code
 * calls (outside code): a(scheme) picks the transport, a(service, url) makes the service on that
 * URL (the RPC layer of stubs/app/rpc/core does the calls).
 */
public class n_2 extends ServiceFactory {

    public n_2(Context context) {
        super(context);
    }

    /** Only HTTP transports are had: the factory for http and https, else an error. */
    public n_2 a(String scheme) {
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new IllegalArgumentException("no RPC transport for " + scheme);
        }
        return this;
    }

    public <T extends RpcService> T a(Class<T> service, String url) {
        return create(service, url);
    }
}
