package com.didi.security.wireless;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the device-security SDK (outside code, a risk-control service that is not rebuilt):
 * it answers the app's dispatcher's init at once, and writes reports to the log.
 */
public final class SecurityManager {

    private SecurityManager() {}

    public static synchronized void initialize(Context context, String appKey, ISecurityDispatcher securityDispatcher)
            throws DAQException {
        if (context == null || securityDispatcher == null) {
            throw new DAQException("security: no context or dispatcher");
        }
        securityDispatcher.onInit(0);
    }

    public static void report(String message, String tag) {
        Log.i("Security", tag + " " + message);
    }
}
