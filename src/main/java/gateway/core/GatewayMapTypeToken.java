/*
 * Gson type token capturing Map<? extends String, ?>, also holding the GatewayMap it was created
 * with.
 */
package gateway.core;

import com.didi.payment.mpgs.GatewayMap;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GatewayMapTypeToken extends TypeToken<Map<? extends String, ?>> {

    public final GatewayMap map;

    public GatewayMapTypeToken(GatewayMap map) {
        super();
        this.map = map;
    }
}
