/*
 * Runs one gateway request on its own thread and posts the outcome to the given Handler.
 */
package gateway.core;

import android.os.Handler;
import android.os.Message;

import com.didi.payment.mpgs.Gateway;

public class GatewayRequestThread extends Thread {

    public final GatewayRequest request;

    public final Gateway gateway;

    public final Handler handler;

    public GatewayRequestThread(Gateway gateway, Handler handler, GatewayRequest request) {
        super();
        this.gateway = gateway;
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        Message message = this.handler.obtainMessage();
        try {
            message.obj = gateway.executeRequest(request);
        } catch (Exception e) {
            // On failure obj holds the Exception instead of a result, so the receiver must tell
            // the two apart; a message is sent either way.
            message.obj = e;
        }
        this.handler.sendMessage(message);
    }
}
