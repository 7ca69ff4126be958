/* Stand-in for the pay platform's risk-control facts (outside code by this product's maker; its
 * risk service can't be had): the device's Android id, in a map the caller may add to. */
package platform.core.payment.hummer.util;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public final class RiskParamsProvider {

    private RiskParamsProvider() {
    }

    public static Map<String, Object> getRiskParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        if (context != null) {
            params.put("x-android-id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        return params;
    }
}
