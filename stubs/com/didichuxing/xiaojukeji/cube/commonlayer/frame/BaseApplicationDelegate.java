package com.didichuxing.xiaojukeji.cube.commonlayer.frame;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * Stand-in for the common layer's base start-up delegate (outside code): keeps the application it
 * is created with, for getInstance().getTheApp().
 */
public class BaseApplicationDelegate implements IApplicationDelegate {
    private static BaseApplicationDelegate instance;
    private static Application theApp;

    public BaseApplicationDelegate() {
        if (instance == null) instance = this;
    }

    public static synchronized BaseApplicationDelegate getInstance() {
        if (instance == null) instance = new BaseApplicationDelegate();
        return instance;
    }

    /** Restores the delegate on the given application when it was lost (part car's add-car screen). */
    public static synchronized void remedy(Application application) {
        getInstance();
        theApp = application;
    }

    /** The application; before any onCreate, the running one. */
    public ContextWrapper getTheApp() {
        if (theApp == null) {
            try {
                theApp = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return theApp;
    }

    @Override
    public void onCreate(Application application, Intent intent) {
        theApp = application;
    }

    @Override
    public void onTrimMemory() {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean debugOnly() {
        return false;
    }

    @Override
    public int initPriority() {
        return 0;
    }
}
