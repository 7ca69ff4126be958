/*
 * Application base class that keeps itself in a static field. When shouldInitCube is true,
 * onCreate passes itself and buildLaunchIntent's result to AppDelegateManager.
 */
package com.garmetro.garvilix.cube;

import android.app.Application;
import android.content.Intent;

import androidx.multidex.MultiDexApplication;

import app.delegate2.AppDelegateManager;

public class CubeApplication extends MultiDexApplication {
    /**
     * Null before onCreate and after onTerminate.
     */
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (shouldInitCube()) {
            AppDelegateManager.getInstance().init(this, buildLaunchIntent(this));
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        instance = null;
    }

    public static Application getInstance() {
        return instance;
    }

    public boolean shouldInitCube() {
        return true;
    }

    /**
     * Returns null here, so init gets a null intent unless a subclass overrides this.
     */
    public Intent buildLaunchIntent(Application app) {
        return null;
    }
}
