/* Stand-in for the security (shield) SDK's digital envelopes (outside code by this product's maker,
 * not rebuilt): the national-cipher (SM2/SM4) envelope needs the maker's certificates, which ship
 * in no file of the program. So no envelope is made: getData() has no keys (the wallet's interceptor
 * then sends a request as it is, its own fallback), and opening or making an envelope fails. */
package vendor.common.security.shield;

import android.content.Context;

import com.didi.mfe.shield.constant.ShieldEnum;
import com.didi.mfe.shield.model.ShieldEncryptData;

import org.json.JSONObject;

public enum ShieldManager {
    INSTANCE;

    private String cert;

    public void initCert(Context context, String cert, String key, ShieldEnum vendor) {
        this.cert = cert;
    }

    /** The envelope keys of the next request: none without a certificate. */
    public ShieldEncryptData getData() {
        return null;
    }

    public JSONObject toJson(String signature, String encryptKey, String encryptData, ShieldEncryptData data)
            throws Exception {
        throw new IllegalStateException("no envelope to open: certificate " + (cert == null || cert.isEmpty() ? "missing" : "unknown"));
    }

    public JSONObject toJsonWithKey(String data, ShieldEncryptData keys, String publicKeyHex) throws Exception {
        throw new IllegalStateException("no envelope made without the maker's certificate");
    }
}
