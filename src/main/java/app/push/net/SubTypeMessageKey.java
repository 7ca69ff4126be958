/*
 * Key for app-push messages: it always uses the app-push message type and combines it with the
 * push's own subtype through KeyUtils.makeKey. This matches the key Dispatcher.dispatchPush looks
 * up.
 */
package app.push.net;

import com.didi.sdk.protobuf.MsgType;

public class SubTypeMessageKey extends TypeMessageKey {
    public int subType;

    public SubTypeMessageKey(int subType) {
        super(MsgType.kMsgTypeAppPushMessageReq.getValue());
        this.subType = subType;
    }

    @Override
    public long getKey() {
        return KeyUtils.makeKey(this.messageType, this.subType);
    }
}
