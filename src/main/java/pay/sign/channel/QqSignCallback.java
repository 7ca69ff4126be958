/*
 * Relays the sign-channel manager's answer to a QqSignChannel: a sign result starts the QQ sign
 * step through handleSignResult, and an error code and message go straight to notifyFailure.
 */
package pay.sign.channel;

import com.didi.payment.paymethod.server.bean.SignResult;

import pay.sign.SignChannelManager;

public class QqSignCallback implements SignChannelManager.SignChannelListener {

    public final QqSignChannel channel;

    public QqSignCallback(QqSignChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSignResult(SignResult result) {
        QqSignChannel.handleSignResult(channel, result);
    }

    @Override
    public void onSignError(int code, String msg) {
        channel.notifyFailure(code, msg);
    }

}
