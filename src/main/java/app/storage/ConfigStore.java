/*
 * Typed access to one preference file of account and app settings, built on PreferenceStore. Each
 * key constant names one entry, each getter supplies its own default, and each setter applies the
 * change at once. getInstance creates the store lazily on its first call.
 */
package app.storage;

public class ConfigStore extends PreferenceStore {
    public static final String KEY_CITY_ID = "key_city_id";
    public static final String KEY_IS_FIRST_RUN = "key_is_first_run";
    public static final String KEY_IS_ONLINE = "key_is_online";
    public static final String KEY_PASSPORT_TOKEN = "key_passport_token";
    public static final String KEY_PHONE = "key_phone";
    public static final String KEY_ROLE = "key_role";
    public static final String KEY_UID = "key_uid";
    public static final String PREFS_NAME = "cube_common_configuration";
    public static ConfigStore instance;

    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    @Override
    public String getPreferenceName() {
        return PREFS_NAME;
    }

    public int getSchemaVersion() {
        return 41;
    }

    /**
     * Until setOnline is first called, this reports true.
     */
    public boolean isOnline() {
        return getBoolean(KEY_IS_ONLINE, true);
    }

    public void setOnline(boolean online) {
        putBoolean(KEY_IS_ONLINE, online);
    }

    public void setRole(int role) {
        putInt(KEY_ROLE, role);
    }

    /**
     * Because putString removes the key for an empty value, storing "" leaves nothing stored, and
     * this getter returns its "" default again.
     */
    public String getPassportToken() {
        return getString(KEY_PASSPORT_TOKEN, "");
    }

    public void setPassportToken(String token) {
        putString(KEY_PASSPORT_TOKEN, token);
    }

    public String getPhone() {
        return getString(KEY_PHONE, "");
    }

    public void setPhone(String phone) {
        putString(KEY_PHONE, phone);
    }

    /**
     * Returns 0 when no uid has been stored.
     */
    public long getUid() {
        return getLong(KEY_UID, 0L);
    }

    public void setUid(long uid) {
        putLong(KEY_UID, uid);
    }

    /**
     * Every negative id is stored as -1, which is also the getter's default, so -7 and "never set"
     * read back the same.
     */
    public void setCityId(int cityId) {
        if (cityId < 0) {
            cityId = -1;
        }
        putInt(KEY_CITY_ID, cityId);
    }

    public int getCityId() {
        return getInt(KEY_CITY_ID, -1);
    }
}
