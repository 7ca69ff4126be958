/* Stand-in for the toolkit's text hash (outside code): SHA-256 of the text as lower-case hex,
 * the pay SDK's message hash (app.normerix.sdk.pay.util.crypto.HashHelper). */
package vendor.common.tools.hash;

import java.security.NoSuchAlgorithmException;

import app.normerix.sdk.pay.util.crypto.HashHelper;

public final class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) {
        try {
            return HashHelper.hash(text);
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has SHA-256
            throw new IllegalStateException(e);
        }
    }
}
