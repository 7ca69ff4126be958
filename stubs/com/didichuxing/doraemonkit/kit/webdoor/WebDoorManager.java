package com.didichuxing.doraemonkit.kit.webdoor;

import android.content.Context;

/**
 * Stand-in for the debugging toolkit's web door (outside code): keeps the app's callback that
 * opens a typed-in address.
 */
public final class WebDoorManager {

    /** Opens an address typed into the debug panel. */
    public interface WebDoorCallback {
        void overrideUrlLoading(Context context, String url);
    }

    private static final WebDoorManager INSTANCE = new WebDoorManager();

    public WebDoorCallback callback;

    public static WebDoorManager getInstance() {
        return INSTANCE;
    }

    public void setWebDoorCallback(WebDoorCallback callback) {
        this.callback = callback;
    }
}
