/*
 * Mutable description of one gateway call: URL, HTTP method, headers (an empty map by default) and
 * payload map.
 */
package gateway.core;

import com.didi.payment.mpgs.Gateway;
import com.didi.payment.mpgs.GatewayMap;

import java.util.HashMap;
import java.util.Map;

public class GatewayRequest {

    public String url;

    public Gateway.Method method;

    public Map<String, String> headers = new HashMap<>();

    public GatewayMap data;
}
