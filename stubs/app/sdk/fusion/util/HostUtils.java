/* Stand-in for the hybrid SDK's host helper (outside code): whether the app is a debug build, and
 * random ids for bridge calls. */
package app.sdk.fusion.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.security.SecureRandom;

public final class HostUtils {

    private HostUtils() {
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ID_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    /** A random id of that many letters and digits. */
    public static String generateId(int length) {
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }
}
