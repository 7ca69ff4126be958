package com.didi.security.wireless;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the device-security SDK (outside code, a risk-control service that is not rebuilt):
 * it keeps the app's dispatcher, answers its init at once, and writes reports to the log.
 */
public final class SecurityManager {

    private static ISecurityDispatcher dispatcher;

    private SecurityManager() {}

    public static synchronized void initialize(Context context, String appKey, ISecurityDispatcher securityDispatcher)
            throws DAQException {
        if (context == null || securityDispatcher == null) {
            throw new DAQException("security: no context or dispatcher");
        }
        dispatcher = securityDispatcher;
        dispatcher.onInit(0);
    }

    public static ISecurityDispatcher getDispatcher() {
        return dispatcher;
    }

    public static void report(String message, String tag) {
        Log.i("Security", tag + " " + message);
    }
}
