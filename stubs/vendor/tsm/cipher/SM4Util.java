/* Stand-in for the national-cipher (SM) library's SM4 (outside code, not served; not rebuilt): the
 * only key the program hands it is a placeholder (DidipaySMUtils' SM4 key), so it makes no cipher
 * text and reports the failure its callers handle (SMException). */
package vendor.tsm.cipher;

import com.tenpay.tsm.SMException;

public final class SM4Util {

    private SM4Util() {
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws SMException {
        throw new SMException("SM4 is not available: no key of " + (key == null ? 0 : key.length) + " bytes is usable", null);
    }
}
