package app.privacy;

import android.app.Activity;
import android.net.Uri;

/**
 * Tells the splash whether a start by a link must first go to the privacy agreement.
 */
public final class PrivacyRouteChecker {

    private PrivacyRouteChecker() {
    }

    /** A link opens no page before the privacy agreement is handled. */
    public static boolean shouldRedirect(Activity activity, Uri data) {
        return data != null && !PrivacyPermissionManager.getInstance().checkPrivacyHandled();
    }
}
