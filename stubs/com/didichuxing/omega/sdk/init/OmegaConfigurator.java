package com.didichuxing.omega.sdk.init;

import android.content.Context;

/**
 * Stand-in for the tracking SDK's configurator (outside code, not served): takes the toggle
 * service the app hands it; the stand-in tracks every event, so it asks the service nothing.
 */
public final class OmegaConfigurator {

    public interface IToggleService {
    }

    private OmegaConfigurator() {}

    public static void setToggleService(Context context, IToggleService service) {
    }
}
