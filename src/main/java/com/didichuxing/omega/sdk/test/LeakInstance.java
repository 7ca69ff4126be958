/*
 * Lazy singleton: the first getInstance call stores its context in a static field, and later calls
 * return the same instance and ignore their argument.
 */
package com.didichuxing.omega.sdk.test;

import android.content.Context;

public class LeakInstance {

    private static LeakInstance instance = null;
    private static Context sContext;

    public LeakInstance(Context context) {
        sContext = context;
    }

    public static LeakInstance getInstance(Context context) {
        if (instance == null) {
            instance = new LeakInstance(context);
        }
        return instance;
    }
}
