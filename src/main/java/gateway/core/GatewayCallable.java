/*
 * Wraps one gateway request as a Callable, so an executor can run Gateway.executeRequest and
 * return the GatewayMap or propagate its exception.
 */
package gateway.core;

import com.didi.payment.mpgs.Gateway;
import com.didi.payment.mpgs.GatewayMap;

import java.util.concurrent.Callable;

public class GatewayCallable implements Callable<GatewayMap> {

    public final GatewayRequest request;

    public final Gateway gateway;

    public GatewayCallable(Gateway gateway, GatewayRequest request) {
        this.gateway = gateway;
        this.request = request;
    }

    @Override
    public GatewayMap call() throws Exception {
        return gateway.executeRequest(request);
    }
}
