/*
 * Receives either the gateway result map or the error that prevented it.
 */
package gateway.core;

import com.didi.payment.mpgs.GatewayMap;

public interface GatewayResultCallback {

    void onResult(GatewayMap result);

    void onError(Throwable error);
}
