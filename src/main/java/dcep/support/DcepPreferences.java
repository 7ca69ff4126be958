/*
 * Wraps one private SharedPreferences file in a lazily created, synchronized singleton; the first
 * Context passed builds it and later contexts are ignored. Each write uses a fresh editor, and
 * getters fall back to the given default.
 */
package dcep.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class DcepPreferences {

    public static final String PREFS_NAME = "dcep_preferences";
    public static DcepPreferences instance;
    public SharedPreferences prefs;

    public DcepPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }


    public static synchronized DcepPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DcepPreferences(context);
        }
        return instance;
    }

    //缓存logo
    public void saveLogo(String logo) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("dcep_logo", logo);
        edit.apply();
    }
    public String getLogo() {
       return prefs.getString("dcep_logo","");
    }




    public void putString(String name, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(name, value);
        // Below GINGERBREAD apply is unavailable, so the write commits synchronously; otherwise it
        // is queued with apply.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            edit.commit();
        } else {
            edit.apply();
        }
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void removeKey(String name) {
        SharedPreferences.Editor edit = prefs.edit();
        // Also clears array-style entries stored as name#LENGTH plus name[0] to name[length-1]:
        // for cards with cards#LENGTH 2 it removes cards#LENGTH, cards[0], cards[1] and cards in
        // one edit.
        if (prefs.contains(name + "#LENGTH")) {
            int length = prefs.getInt(name + "#LENGTH", -1);
            if (length >= 0) {
                edit.remove(name + "#LENGTH");
                for (int i = 0 ; i < length ; i++) {
                    edit.remove(name + "[" + i + "]");
                }
            }
        }
        edit.remove(name);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            edit.commit();
        } else {
            edit.apply();
        }
    }




}
