/*
 * Passes non-empty image bytes to BitmapRotator.encode with a JSON string holding the key under
 * "ki". Null or empty input, and any Throwable during encoding, return the input array unchanged,
 * so the result alone does not show whether encoding happened.
 */
package app.safety.upload;

import android.content.Context;

import org.json.JSONObject;

import app.common.data.codec.BitmapRotator;

public class ImageEncryptor {
    public static byte[] encrypt(Context context, byte[] imageData, String secretKey) {
        if (imageData != null && imageData.length > 0) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("ki", secretKey);
                return BitmapRotator.encode(context, imageData, jSONObject.toString());
            } catch (Throwable unused) {
                return imageData;
            }
        }
        return imageData;
    }
}
