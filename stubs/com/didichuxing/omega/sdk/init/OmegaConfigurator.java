package com.didichuxing.omega.sdk.init;

import android.content.Context;

/**
 * Stand-in for the tracking SDK's configurator (outside code, not served): keeps the toggle
 * service that says which tracking features are on.
 */
public final class OmegaConfigurator {

    public interface IToggleService {
        boolean isToggleOn(String name);
    }

    private static IToggleService toggleService;

    private OmegaConfigurator() {}

    public static void setToggleService(Context context, IToggleService service) {
        toggleService = service;
    }
}
