package app.push.dispatch;

/**
 * Push connection.
 *
 */
public interface PushConnection {
    /**
     * Send data to server.
     *
     * @param sendCode
     * Send code
     * @param data
     * The data to be sent
     * @param extra
     * Extra data, custom
     * @param callback
     * Send message, sending callback
     */
    void send(int sendCode, byte[] data, byte[] extra, PushRequestCallback callback);

    /**
     * Add reconnection listener
     *
     * @param listener
     * @see {@link ReconnectionListener}
     */
    void addReconnectionListener(ReconnectionListener listener);

    /**
     * Check the status of connectd
     *
     * @return [true]connected, [false]disconnected
     */
    boolean isConnected();
}
