/*
 * Bridge web client that accepts every context and URI passed to accept; the constructor only
 * forwards the context to the base class.
 */
package hebe.pay.bridge;

import android.content.Context;

import app.hybrid.bridge.BridgeWebClient;

public class HebeBridgeWebClient extends BridgeWebClient {

    public HebeBridgeWebClient(Context context) {
        super(context);
    }

    @Override
    public boolean accept(Context context, String uri) {
        return true;
    }

    @Override
    public String getName() {
        return "";
    }

}
