/* Part of the maker's support utilities (outside code, written from its callers): Base64 text of
 * bytes and back (java.util.Base64). */
package external.support.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Base64Util {

    private Base64Util() {
    }

    public static Decoder getDecoder() {
        return new Decoder();
    }

    public static Encoder getEncoder() {
        return new Encoder();
    }

    /** The encoder, under the name the wallet's AES helper calls. */
    public static Encoder getInstance() {
        return getEncoder();
    }

    public static final class Decoder {
        public byte[] decode(String text) {
            return Base64.getDecoder().decode(text);
        }
    }

    public static final class Encoder {
        public String encode(byte[] bytes) {
            return new String(Base64.getEncoder().encode(bytes), StandardCharsets.US_ASCII);
        }
    }
}
