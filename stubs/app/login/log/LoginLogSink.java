/*
 * Stand-in for the sign-in SDK's log sink (the SDK itself can't be had): sign-in's lines go to the
 * Android log under the tag "Login" or their own.
 */
package app.login.log;

import android.util.Log;

public final class LoginLogSink {
    private static final LoginLogSink INSTANCE = new LoginLogSink();

    private LoginLogSink() {
    }

    public static LoginLogSink getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.i("Login", msg);
    }

    public void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
