/*
 * Key built from the message type alone, with 0 as the second part passed to KeyUtils.makeKey.
 * Dispatcher.dispatchRaw looks up handlers with it.
 */
package app.push.net;

public class TypeMessageKey implements MessageKey {
    public int messageType;

    public TypeMessageKey(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public long getKey() {
        return KeyUtils.makeKey(this.messageType, 0);
    }
}
