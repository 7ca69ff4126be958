/*
 * Static helpers that read and clear the logged-in user's data across ConfigStore, LoginStore and
 * GlobalParams. The token and phone getters return "" when ConfigStore.getInstance() is null, and
 * getUid returns 0.
 */
package app.global;

import app.storage.ConfigStore;

import app.login.store.LoginStore;

public final class UserSessionUtil {

    /**
     * Logging out leaves the uid at 0 and the city at -1. The two GlobalParams keys are set to ""
     * rather than removed, so getString returns "" afterwards, not null.
     */
    public static void clearUserInfo() {
        ConfigStore.getInstance().setPassportToken("");
        ConfigStore.getInstance().setPhone("");
        ConfigStore.getInstance().setUid(0L);

        ConfigStore.getInstance().setCityId(-1);

        LoginStore.getInstance().setToken("");

        GlobalParams.getInstance().putString(AppConstants.carHomeKey, "");
        GlobalParams.getInstance().putString(AppConstants.longRentCarInfoKey, "");
    }

    @Deprecated
    public static long getCityIdLegacy() {
        if (ConfigStore.getInstance() == null) {
            return -1;
        }
        return ConfigStore.getInstance().getCityId();
    }


    public static boolean isLoggedIn() {
        return ConfigStore.getInstance().isOnline();
    }

    public static String getToken() {
        if (ConfigStore.getInstance() == null) {
            return "";
        }
        return ConfigStore.getInstance().getPassportToken();
    }

    public static String getPhone() {
        if (ConfigStore.getInstance() == null) {
            return "";
        }
        return ConfigStore.getInstance().getPhone();
    }

    public static long getUid() {
        if (ConfigStore.getInstance() == null) {
            return 0L;
        }
        return ConfigStore.getInstance().getUid();
    }

    /**
     * Returns the fixed value 41, whatever the stored state.
     */
    public static int getCommonVersion() {
        return 41;
    }

    public String getConfigName() {
        return "cube_common_configuration";
    }

}
