/*
 * Base connection that forwards lifecycle and request calls to a Push client and catches every
 * Exception. After a caught exception, isConnected returns false and send returns -1. connect runs
 * startLoop on the caller's thread, while reconnect runs it on a new thread through LoopStarter.
 * The last six methods are empty here; subclasses such as PushImplV5 override the ones they
 * support.
 */
package app.push.net;

import android.content.Context;

import com.didi.sdk.push.Push;

public abstract class PushConnection implements PushConnection2 {
    public Push pushClient;

    public PushConnection(Push push) {
        this.pushClient = push;
    }

    /**
     * Returns 1 regardless of the client's state.
     */
    public int getStatus() {
        return 1;
    }

    public void connect() {
        try {
            this.pushClient.startLoop();
        } catch (Exception ignored) {
        }
    }

    public void disconnect() {
        try {
            this.pushClient.stopConnChannel();
        } catch (Exception ignored) {
        }
    }

    public void reconnect() {
        // Each call starts another thread.
        new Thread(new LoopStarter(this)).start();
    }

    public void destroy() {
        try {
            this.pushClient.destory();
        } catch (Exception ignored) {
        }
    }

    public void init(Context context) {
        try {
            this.pushClient.init(context);
        } catch (Exception ignored) {
        }
    }

    public boolean isConnected() {
        try {
            return this.pushClient.isConnected();
        } catch (Exception ignored) {
        }
        return false;
    }

    public int send(SocketConfig config, MessageListener listener) {
        try {
            return this.pushClient.request(config.getVersion(), config.getHeader(), config.getTimeout(), config.getPayload(), config.isCompressed());
        } catch (Exception ignored) {
        }
        // -1 signals that the client call threw.
        return -1;
    }

    public void setErrorListener(ErrorListener listener) {
        try {
            this.pushClient.a(listener);
        } catch (Exception ignored) {
        }
    }

    public void addCallback(ConnectionCallback callback) {
    }

    public void startConnChannel(DataListener data) {
    }

    public void removeCallback(ConnectionCallback callback) {
    }

    public void setBusinessType(int businessType) {
    }

    public void setMaxRetries(int maxRetries) {
    }

    public void setTimeouts(int connectTimeout, int readTimeout) {
    }
}
