/*
 * Reads remote toggle state and parameters through ToggleCenter for callers that need strings,
 * integers, flags or durations. Most getters look up the toggle by name, check isAllowed, and only
 * then read the named parameter with the caller's default. A disallowed toggle yields null from
 * the string getters, the default from getInt, -1 from getIntOrMinusOne and false from the boolean
 * checks.
 */
package pay.util;

import app.base.toggle.core.Toggle;
import app.base.toggle.core.ToggleCenter;

public class AbTestConfig {
    public static String getString2(String toggleName, String param) {
        return getString(toggleName, param, "");
    }

    public static String getStringOrNull(String toggleName, String param, String defValue) {
        Toggle toggle = ToggleCenter.getToggle(toggleName);
        if (toggle != null && toggle.isAllowed()) {
            return toggle.getParams().getParam(param, defValue);
        }
        return null;
    }

    public static String getString3(String toggleName, String param) {
        return getString(toggleName, param, "");
    }

    public static boolean isFlagSet(String toggleName, String param) {
        // A disallowed toggle falls back to 0 here, so the result is true only for an allowed
        // toggle whose parameter equals 1.
        return getInt(toggleName, param, 0) == 1;
    }

    public static boolean isEnabledOrDefault(String toggleName, boolean defValue) {
        return ToggleCenter.getToggleWithFlag(toggleName, defValue).isAllowed();
    }

    public static int getBookingMarkMillis() {
        // The default 15 gives 15 * 60 * 1000 = 900000 ms, converting minutes to milliseconds.
        return getInt("sctx_booking_mark", "time", 15) * 60 * 1000;
    }

    public static <T> T getValue(String flag, String param, T def) {
        // Unlike the other getters, this reads the parameter without checking isAllowed.
        return ToggleCenter.getToggle(flag).getParams().getParam(param, def);
    }

    public static int getAutoCloseTime() {
        // T is inferred as Integer from the default 5, which is why intValue() is available.
        return getValue("app_flier_autoclose_evaluate_toggle", "close_time", 5).intValue();
    }

    public static boolean isEnabled(String toggleName) {
        return isEnabledOrDefault(toggleName, false);
    }

    public static int getBackgroundTimeMillis() {
        // The default 30 becomes 30 * 60 * 1000 = 1800000 ms.
        return getInt("outside_floating_window_new", "background_time", 30) * 60 * 1000;
    }

    public static boolean isIntEqual(String toggleName, String param, int def, int expected) {
        Toggle toggle = ToggleCenter.getToggle(toggleName);
        // Short-circuits to false for a disallowed toggle before the parameter is read.
        return toggle.isAllowed() && toggle.getParams().getParam(param, Integer.valueOf(def)).intValue() == expected;
    }

    public static String getString(String toggleName, String param) {
        return getString(toggleName, param, "");
    }

    public static String getString(String toggleName, String param, String def) {
        Toggle toggle = ToggleCenter.getToggle(toggleName);
        if (toggle.isAllowed()) {
            return toggle.getParams().getParam(param, def);
        }
        return null;
    }

    public static int getInt(String toggleName, String param, int def) {
        Toggle toggle = ToggleCenter.getToggle(toggleName);
        return toggle.isAllowed() ? toggle.getParams().getParam(param, Integer.valueOf(def)).intValue() : def;
    }

    public static int getIntOrMinusOne(String toggleName, String param, int def) {
        Toggle toggle = ToggleCenter.getToggle(toggleName);
        if (toggle == null || !toggle.isAllowed()) {
            return -1;
        }
        return toggle.getParams().getParam(param, Integer.valueOf(def)).intValue();
    }
}
