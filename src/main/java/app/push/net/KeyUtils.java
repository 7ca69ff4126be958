package app.push.net;

/**
 * The dispatcher's 64-bit key of a message type and sub-type: the type in the high 32 bits, the
 * sub-type in the low 32 bits, so sub-type 0 is the bare type's key.
 */
public final class KeyUtils {
    private KeyUtils() {
    }

    public static long makeKey(int type, int subType) {
        return ((long) type << 32) | (subType & 0xFFFFFFFFL);
    }
}
