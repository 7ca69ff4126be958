package app.push.net;

import com.didi.sdk.push.Push;

/**
 * Base of the push client's versions (PushImplV5): the heartbeat goes to the client, and the
 * connection data handed in opens the channel through the version's startConnChannel.
 */
public abstract class PushSenderBase extends PushConnection {
    public PushSenderBase(Push push) {
        super(push);
    }

    @Override
    public void setHeartbeatInterval(int sec) {
        this.pushClient.setHeartbeatInterval(sec);
    }

    @Override
    public void addDataListener(DataListener listener) {
        startConnChannel(listener);
    }
}
