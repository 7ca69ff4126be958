/*
 * Handler that, on the thread of its Looper, hands each message's payload (result map or
 * exception) to Gateway.handleResult with the stored callback; the no-argument super binds it to
 * the creating thread's Looper.
 */
package gateway.core;

import android.os.Handler;
import android.os.Message;

import com.didi.payment.mpgs.Gateway;

public class GatewayResultHandler extends Handler {

    public final GatewayResultCallback callback;

    public final Gateway gateway;

    public GatewayResultHandler(Gateway gateway, GatewayResultCallback callback) {
        super();
        this.gateway = gateway;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        this.gateway.handleResult(callback, msg.obj);
    }
}
