/*
 * Stand-in for the location SDK's NTP time service (outside code: it corrects the clock against
 * time servers, which can't be had here). No correction is known, so the corrected time is the
 * device's clock.
 */
package com.didichuxing.bigdata.dp.locsdk.ntp;

public final class TimeServiceManager {
    private static final TimeServiceManager INSTANCE = new TimeServiceManager();

    private TimeServiceManager() {
    }

    public static TimeServiceManager getInstance() {
        return INSTANCE;
    }

    public long getNTPCurrenTimeMillis() {
        return System.currentTimeMillis();
    }
}
