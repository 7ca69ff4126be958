/*
 * Answers feature checks from remote toggles: three methods report whether a named toggle exists
 * and is allowed, and one extracts a terminal code from a JSON config parameter. Each method
 * catches any Exception, prints its stack trace and falls back to false or an empty string, so
 * lookup and parsing errors are not propagated.
 */
package pay.util;

import android.text.TextUtils;

import app.base.toggle.core.Toggle;
import app.base.toggle.core.ToggleCenter;

import org.json.JSONObject;

/**
 * Feature flag checks backed by remote toggles.
 *
 */
public class PayFeatureFlags {

    /**
     * Check if driver network security toggle is enabled.
     */
    public static boolean isDriverNetSecurityEnabled() {
        // A null toggle counts as off, the same as a disallowed one.
        try {
            Toggle toggle = ToggleCenter.getToggle("driver_net_security");
            return toggle != null && toggle.isAllowed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Check if unified pay general switch is enabled.
     */
    public static boolean isUnipayGeneralEnabled() {
        try {
            Toggle toggle = ToggleCenter.getToggle("unipay_general_switch");
            return toggle != null && toggle.isAllowed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Check if unified pay prepay is enabled.
     */
    public static boolean isUnipayPrepayEnabled() {
        try {
            Toggle toggle = ToggleCenter.getToggle("unipay_general_prepay_switch");
            return toggle != null && toggle.isAllowed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get the Android terminal code configured for the given key.
     */
    public static String getTerminalCode(String key) {
        String terminalCode = "";
        if (TextUtils.isEmpty(key)) {
            return terminalCode;
        }

        try {
            Toggle toggle = ToggleCenter.getToggle("cashier_common_config");
            if (toggle != null && toggle.isAllowed()) {
                // configs holds a JSON object keyed by config key; a missing parameter reads as an
                // empty object.
                String configStr = toggle.getParams().getParam("configs", "{}");
                if (TextUtils.isEmpty(configStr)) {
                    return terminalCode;
                }
                JSONObject conf = new JSONObject(configStr);
                // A key with no object entry makes optJSONObject give null and the resulting
                // exception is caught, leaving the empty string; a missing tc_terminal_android
                // field also yields an empty string.
                terminalCode = conf.optJSONObject(key).optString("tc_terminal_android");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return terminalCode;
    }
}
