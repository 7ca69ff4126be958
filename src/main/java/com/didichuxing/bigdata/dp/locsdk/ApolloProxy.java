/*
 * Serves three logging switches from one shared instance, each answered by asking Apollo for its
 * named toggle and returning whether that toggle allows it; nothing is cached, so each call reads
 * the toggle again.
 */
package com.didichuxing.bigdata.dp.locsdk;

import apollo.core.Apollo;

/** The location service's switches, read from the app's config toggles (off unless configured). */
public final class ApolloProxy {
    private static final ApolloProxy INSTANCE = new ApolloProxy();

    private ApolloProxy() {}

    public static ApolloProxy getInstance() {
        return INSTANCE;
    }

    private static boolean on(String toggle) {
        return Apollo.getToggle(toggle).isAllow();
    }

    public boolean supportLogBamaiUnencrypt() {
        return on("locsdk_log_bamai_unencrypt");
    }

    public boolean supportWriteLog4DrivingRecorder() {
        return on("locsdk_log_driving_recorder");
    }

    public boolean supportLogBamaiInDetail() {
        return on("locsdk_log_bamai_detail");
    }
}
