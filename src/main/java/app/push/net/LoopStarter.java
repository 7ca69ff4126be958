/*
 * Runnable that PushConnection.reconnect runs on a new thread to call startLoop. Exceptions thrown
 * by the client are dropped.
 */
package app.push.net;

public class LoopStarter implements Runnable {
    public final PushConnection connection;

    public LoopStarter(PushConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        try {
            this.connection.pushClient.startLoop();
        } catch (Exception ignored) {
        }
    }
}
