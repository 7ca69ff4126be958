/*
 * Contract for a push connection. It is configured with heartbeat, retries and timeouts, watched
 * through callbacks and listeners, driven by connect, disconnect and reconnect, and used to send
 * SocketConfig packets with a per-send MessageListener.
 */
package app.push.net;

import android.content.Context;

public interface PushConnection2 {

    /**
     * Status codes 1, 2 and 3 stand for connecting, connected and closed.
     */
    class ConnectionState {
        public static int STATE_CONNECTING = 1;
        public static int STATE_CONNECTED = 2;
        public static int STATE_CLOSED = 3;
    }

    /**
     * 初始化
     * @param context context
     */
    void init(Context context);

    void setHeartbeatInterval(int sec);

    void setMaxRetries(int count);

    void setTimeouts(int connectTimeout, int readTimeout);

    void addCallback(ConnectionCallback callback);

    void addDataListener(DataListener listener);

    void setErrorListener(ErrorListener listener);

    void removeCallback(ConnectionCallback callback);

    void connect();

    void disconnect();

    void reconnect();

    int getStatus();

    boolean isConnected();

    int send(SocketConfig socketConfig, MessageListener messageListener);

    void destroy();
}
