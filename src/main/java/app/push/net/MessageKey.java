/*
 * Supplies the long key Dispatcher uses to group handlers. MessageKeys builds the two kinds of
 * key: by message type alone, and by app-push subtype.
 */
package app.push.net;

public interface MessageKey {
    class MessageKeys {
        public static MessageKey createTypeKey(int type) {
            return new SubTypeMessageKey(type);
        }

        public static MessageKey createBasicKey(int type) {
            return new TypeMessageKey(type);
        }
    }

    long getKey();
}
