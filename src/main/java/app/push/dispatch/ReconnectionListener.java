/*
 * Callback that receives a PushResult through onReconnected; PushManager hands it to the
 * connection.
 */
package app.push.dispatch;

public interface ReconnectionListener {

    void onReconnected(PushResult result);

}
