/*
 * Reads the ALLOW_MOCK_LOCATION secure setting: a missing value counts as off, and any value other
 * than "0" counts as on.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the phone's settings let apps mock their location.
 */
public final class MockLocationChecker {

    private MockLocationChecker() {}

    public static boolean isMockSettingsOn(Context context) {
        String allowed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        return allowed != null && !"0".equals(allowed);
    }
}
