package com.didichuxing.doraemonkit;

import android.app.Application;

import com.didichuxing.doraemonkit.kit.webdoor.WebDoorManager;

/**
 * Stand-in for the maker's debugging toolkit (outside code, not used even where served): its
 * floating debug panel is not rebuilt; install keeps the application, and the web door's callback
 * is handed to WebDoorManager.
 */
public final class DoraemonKit {

    public static Application application;

    private DoraemonKit() {
    }

    public static void install(Application app) {
        application = app;
    }

    public static void setWebDoorCallback(WebDoorManager.WebDoorCallback callback) {
        WebDoorManager.getInstance().setWebDoorCallback(callback);
    }
}
