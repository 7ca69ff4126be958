package app.fingerprint.upload;

import android.content.Context;

/**
 * The prefix of the location SDK's log files: the app's package name, so that apps sharing a log
 * folder write files of their own.
 */
public final class FilePrefixProvider {

    private FilePrefixProvider() {}

    public static String getPrefix(Context context) {
        return context.getPackageName();
    }
}
