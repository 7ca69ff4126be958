package pay.sign.channel;

import com.didi.payment.paymethod.server.bean.SignResult;

import pay.sign.SignChannelManager;

/**
 * Routes the server's sign reply back to the channel. A result starts the app sign, and an error
 * fails with the server's code and message.
 */
public class WeChatSignCallback implements SignChannelManager.SignChannelListener {

    public final WeChatSignChannel channel;

    public WeChatSignCallback(WeChatSignChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSignResult(SignResult result) {
        WeChatSignChannel.handleSignResult(channel, result);
    }

    @Override
    public void onSignError(int code, String msg) {
        channel.notifyFailure(code, msg);
    }

}
