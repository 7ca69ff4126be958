/*
 * Prepares and uses the SM key material for payments. init starts the shield manager once, then
 * initPubKey opens the on-disk key store, restores the saved serial number, and loads the
 * public-key certificate from the store or, failing that, from app assets. The hex key is cached
 * in the static PUB_KEY_HEX, and init and initPubKey both treat an empty value as "not done yet".
 * setPubKeyData swaps in a new certificate when a new serial number arrives. transformSMData and
 * smDataTransformJson wrap the shield manager's encrypted data as JSON, and, like init, report
 * failures to Raven and return instead of throwing.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.constant.DidipaySMConstants;
import com.didi.mfe.shield.constant.ShieldEnum;
import com.didi.mfe.shield.model.ShieldEncryptData;
import com.google.gson.Gson;
import com.tenpay.tsm.SMException;

import vendor.common.security.shield.ShieldManager;
import vendor.common.security.shield.api.ShieldCert;
import vendor.common.security.shield.api.ShieldKeyStore;
import vendor.common.security.shield.store.ShieldCertImpl;
import vendor.common.security.shield.store.ShieldKeyStoreImpl;
import vendor.foundation.system.info.AppInfoUtil;
import external.support.common.util.Base64Util;
import vendor.payment.base.prefs.PreferenceHelper;
import vendor.tsm.cipher.SM4Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DidipaySMUtils {

    public static final Gson gson = new Gson();

    /**
     * Empty until a certificate is loaded; while it stays empty, each call to init or initPubKey
     * runs setup again.
     */
    public static String PUB_KEY_HEX = "";


    public static final ShieldCert shieldCert = new ShieldCertImpl();

    /**
     * initPubKey calls initStore before it looks anything up in this store.
     */
    public static final ShieldKeyStore shieldStoreKey = new ShieldKeyStoreImpl();

    public static byte[] base64Decode(String str) {
        return Base64Util.getDecoder().decode(str);
    }

    public static String base64Encode(byte[] bytes) {
        return Base64Util.getEncoder().encode(bytes);
    }

    /**
     * Reads one byte at a time into a buffer and decodes it with the platform default charset. It
     * returns null if reading fails, and it does not close the input stream; importKey closes it.
     */
    public static String convertToString(InputStream inputStream) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            int i;
            while ((i = inputStream.read()) != -1) {
                result.write(i);
            }
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                result.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Encrypts the text's bytes with SM4 under a fixed Base64-decoded key and returns Base64
     * ciphertext. Empty input returns "", and an SMException also leaves the result as "".
     */
    public static String encryptSm4(String validateCode) {
        if (TextUtils.isEmpty(validateCode)) {
            return "";
        }
        String encryptedValidateCode = "";
        try {
            byte[] datakey = base64Decode("SM4_KEY_PLACEHOLDER");
            byte[] encBytes = SM4Util.encrypt(validateCode.getBytes(), datakey);
            encryptedValidateCode = base64Encode(encBytes);
        } catch (SMException e) {
            e.printStackTrace();
        }
        return encryptedValidateCode;
    }

    public static String getSn(Context context) {
        // The serial number is stored as a JSON object under the same key, for example
        // {"dd_Serial_No":"123"} as written by setSn. A missing entry or unreadable JSON gives "".
        if (!PreferenceHelper.getInstance().contains(context, "dd_Serial_No")) {
            return "";
        }
        String json = PreferenceHelper.getInstance().getString(context, "dd_Serial_No", "");
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString("dd_Serial_No");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Copies an asset file into the key store under the asset's own name, and only when that name
     * is absent, so repeated calls never overwrite an existing entry. A missing asset or a store
     * error is logged to Raven and not rethrown.
     */
    public static void importKey(Context context, String name) {
        try {
            if (!shieldStoreKey.contains(name)) {
                InputStream is = context.getAssets().open(name);
                try {
                    String content = convertToString(is);
                    shieldStoreKey.put(name, content);
                } finally {
                    // Closing in finally releases the asset stream even when put throws.
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("method","importKey");
            customMap.put("key", name);
            RavenUtils.trackError("tech_DidipaySMUtils_error", e, customMap);
        }
    }

    /**
     * Imports every root certificate, then the public-key certificate, and then reads its hex.
     * Because importKey skips names already present, only entries missing from the store are read
     * from assets.
     */
    public static void importRootCerts(Context context) throws Exception {
        // import root key
        for (String e: DidipaySMConstants.PUBLIC_KEY_CERS) {
            importKey(context, e);
        }

        // import pub key
        importKey(context, DidipaySMConstants.PUBLIC_KEY_CER);
        PUB_KEY_HEX = shieldStoreKey.getHex(DidipaySMConstants.PUBLIC_KEY_CER);
    }

    /**
     * Chooses update or put according to whether the name exists, so the call works in both cases.
     */
    public static void importSM2Cert(String name, String content) {
        if (shieldStoreKey == null) {
            return;
        }
        if (shieldStoreKey.contains(name)) {
            shieldStoreKey.update(name, content);
        } else {
            shieldStoreKey.put(name, content);
        }
    }

    /**
     * Stores the given content as the public-key certificate, replacing any earlier one, and then
     * refreshes PUB_KEY_HEX from the store.
     */
    public static void importSMPubKeyCert(String c) {
        if (shieldCert == null) {
            return;
        }

        importSM2Cert(DidipaySMConstants.PUBLIC_KEY_CER, c);
        PUB_KEY_HEX = shieldStoreKey.getHex(DidipaySMConstants.PUBLIC_KEY_CER);
    }

    /**
     * Synchronized on the same class lock as initPubKey, so concurrent callers cannot run setup
     * twice. Once PUB_KEY_HEX is non-empty, later calls do nothing.
     */
    public static synchronized void init(Context context) {
        try {
            if (TextUtils.isEmpty(PUB_KEY_HEX)) {
                ShieldManager.INSTANCE.initCert(context, "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "" +
                        "", "", ShieldEnum.TENCENT);
                // Runs only after the shield manager's certificate setup succeeds; an exception
                // there skips this call and goes to the catch.
                initPubKey(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("method","init");
            RavenUtils.trackError("tech_DidipaySMUtils_error", e, customMap);
        }
    }

    /**
     * The store must be initialized before any contains or getHex call, which is why initStore
     * comes first.
     */
    public static synchronized void initPubKey(Context context) throws Exception {
        if (TextUtils.isEmpty(PUB_KEY_HEX)) {
            initStore(context);
            shieldCert.init();
            String sn = getSn(context);
            // The in-memory serial number is overwritten only when a saved one exists; otherwise
            // it keeps its current value.
            if (!TextUtils.isEmpty(sn)) {
                DidipaySMConstants.SN = sn;
            }
            // 初始化密钥主体
            if (shieldStoreKey.contains(DidipaySMConstants.PUBLIC_KEY_CER)) {
                PUB_KEY_HEX = shieldStoreKey.getHex(DidipaySMConstants.PUBLIC_KEY_CER);
                // A stored certificate that yields an empty hex is removed first, because
                // importRootCerts skips names already present and would otherwise leave it as it
                // is.
                if (TextUtils.isEmpty(PUB_KEY_HEX)) {
                    // delete data and import
                    shieldStoreKey.remove(DidipaySMConstants.PUBLIC_KEY_CER);
                    importRootCerts(context);
                }
            } else {
                importRootCerts(context);
            }
        }
    }

    public static void initStore(Context c) {
        // The store directory is the app's data directory (the parent of the cache directory) plus
        // "/didipay".
        String outFilesDir = c.getCacheDir().getParentFile().getAbsolutePath() + "/didipay";
        String storePassword = AppInfoUtil.getStorePassword();
        shieldStoreKey.init(outFilesDir, "didi", storePassword);
    }

    public static void setPubKeyData(Context context, String key, String sn) {
        // Acts only when the serial number differs from the current one; sending the same serial
        // again changes nothing. The certificate is imported before the new serial is saved.
        if (!TextUtils.equals(DidipaySMConstants.SN, sn)) {
            importSMPubKeyCert(key);
            setSn(context, sn);
        }
    }

    /**
     * Updates the in-memory serial number and saves it as a one-field JSON string that getSn
     * parses back.
     */
    public static void setSn(Context context, String sn) {
        DidipaySMConstants.SN = sn;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("dd_Serial_No", sn);
        String modelJson = gson.toJson(hashMap);
        PreferenceHelper.getInstance().putString(context, "dd_Serial_No", modelJson);
    }


    /**
     * Wraps the zak and the encrypted code into one shield object and returns the shield manager's
     * JSON. It returns null if that fails.
     */
    public static JSONObject smDataTransformJson(String userPhone, String dpi, String bizLine, byte[] encryptedValidateCode,
                                          byte[] zak) {
        try {
            ShieldEncryptData shieldEncryptData = new ShieldEncryptData(zak, encryptedValidateCode);
            return ShieldManager.INSTANCE.toJson(userPhone, dpi, bizLine, shieldEncryptData);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("method","smDataTransformJson");
            RavenUtils.trackError("tech_DidipaySMUtils_error", e, customMap);
        }
        return null;
    }

    /**
     * Returns two strings: [0] is the JSON built with PUB_KEY_HEX, or "" if that JSON was null,
     * and [1] is the Gson form of the encrypted data. It returns null when the shield manager has
     * no data, when either key is null, or when an exception occurs.
     */
    public static String[] transformSMData(String dataInput) {
        try {
            String[] result = new String[2];
            String validateResult = "";
            String params = "";
            ShieldEncryptData shieldEncryptData = ShieldManager.INSTANCE.getData();
            if (shieldEncryptData == null || shieldEncryptData.getZek() == null
                    || shieldEncryptData.getZak() == null) {
                return null;
            }
            JSONObject jsonObject = ShieldManager.INSTANCE.toJsonWithKey(dataInput, shieldEncryptData, DidipaySMUtils.PUB_KEY_HEX);
            if (jsonObject != null) {
                validateResult = jsonObject.toString();
            }
            params = gson.toJson(shieldEncryptData);
            result[0] = validateResult;
            result[1] = params;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("method","transformSMData");
            RavenUtils.trackError("tech_DidipaySMUtils_error", e, customMap);
        }
        return null;
    }


}
