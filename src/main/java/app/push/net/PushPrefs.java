/*
 * Stores push IDs in a private SharedPreferences file and scopes each key to the signed-in user. A
 * key gets the user ID appended when UserSession yields one other than "-1". Reads try the scoped
 * key first and fall back to the bare key.
 */
package app.push.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import app.account.NimbleServiceLoader;
import app.account.UserSession;
import app.logging.Logger;
import app.logging.LoggerFactory;

public class PushPrefs {

    public static Logger log = LoggerFactory.getLogger("DiDiPush");

    public static final String PREFS_NAME = "name_pre_dpushconig";
    public static final int PREFS_VERSION = 4;
    public static final String KEY_PUSH_MESSAGE_TO = "tone_p_x_push_message_to";
    public static final String KEY_PUSH_MESSAGE_CK = "tone_p_x_push_message_ck";

    /**
     * Created lazily from the application context on the first save or read, then kept for the
     * process.
     */
    public static SharedPreferences prefs;

    /**
     * Example: uid "42" with key KEY_PUSH_MESSAGE_TO stores under "tone_p_x_push_message_to42".
     * Because apply() writes asynchronously, true is returned even before the write finishes.
     */
    public static boolean savePushId(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        UserSession userSession = NimbleServiceLoader.load(UserSession.class);
        String uid = "";
        if (userSession != null && userSession.getUid() != null && !"-1".equals(userSession.getUid())) {
            uid = userSession.getUid();
            key = key + uid;
        }
        log.debug("addPushId key = " + key + ",value = " + value);
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public static String getPushId(Context context, String key) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        UserSession userSession = NimbleServiceLoader.load(UserSession.class);
        String keyUid;
        if (userSession != null && userSession.getUid() != null && !"-1".equals(userSession.getUid())) {
            keyUid = key + userSession.getUid();
        } else {
            keyUid = "";
        }
        // With no valid user the scoped key is empty. An empty value here falls through to the
        // unsuffixed key, which is the key savePushId writes when no user is present.
        String value = prefs.getString(keyUid, "");
        if (TextUtils.isEmpty(value)) {
            value = prefs.getString(key, "");
        }
        log.debug("getPushId key = " + key + ",value = " + value);
        return value;
    }

}
