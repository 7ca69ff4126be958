// Stand-in for the pay SDK's request crypto (outside code): the message is encrypted with a fresh
// key by the face SDK's crypto stand-in, and the key travels beside it (CryptoData). The server's
// public key that wraps the key can't be had, so the key argument is not used.
package app.normerix.sdk.pay.util.crypto;

import com.garmetro.finance.hebe.util.encrypt.CryptoData;

import sdk.foundation.secure.crypto.CryptoUtil;

public final class CryptoHelper {

    private CryptoHelper() {
    }

    public static CryptoData encrypt(String publicKey, String content) {
        byte[] key = CryptoUtil.generateKey();
        CryptoData data = new CryptoData();
        data.setSecretKey(CryptoUtil.encryptKey(key));
        data.setContent(CryptoUtil.encryptData(content, key));
        return data;
    }
}
