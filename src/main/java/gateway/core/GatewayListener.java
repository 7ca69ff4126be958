/*
 * Listener told when a gateway operation starts and given its result map.
 */
package gateway.core;

import com.didi.payment.mpgs.GatewayMap;

public interface GatewayListener {

    void onStart();

    void onResult(GatewayMap result);
}
